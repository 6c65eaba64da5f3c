/*
 * Holds lookup tables that turn an enum constant's ordinal into a case number counting from 1, so
 * switch statements over AddressFormFragment.Mode and Gender can branch on these numbers rather
 * than on ordinals. Each table is sized by values().length. Any constant not assigned here reads
 * 0.
 */
package unnamed;

import de.zalmebex.android.feature.address.form.AddressFormFragment;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13})
public final class AddressFormSwitchMap {
    // This table is created in the field initializer, before the static block fills it; the other
    // six tables are created inside the block.
    public static final int[] $EnumSwitchMapping$0 = new int[AddressFormFragment.Mode.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;

    static {
        // Example: $EnumSwitchMapping$0[ADD.ordinal()] gives 1, EDIT gives 2 and SIGN_UP gives 3,
        // whatever order the constants are declared in.
        $EnumSwitchMapping$0[AddressFormFragment.Mode.ADD.ordinal()] = 1;
        $EnumSwitchMapping$0[AddressFormFragment.Mode.EDIT.ordinal()] = 2;
        $EnumSwitchMapping$0[AddressFormFragment.Mode.SIGN_UP.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[AddressFormFragment.Mode.values().length];
        $EnumSwitchMapping$1[AddressFormFragment.Mode.ADD.ordinal()] = 1;
        $EnumSwitchMapping$1[AddressFormFragment.Mode.EDIT.ordinal()] = 2;
        $EnumSwitchMapping$1[AddressFormFragment.Mode.SIGN_UP.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[AddressFormFragment.Mode.values().length];
        // Only SIGN_UP is mapped in this table, so ADD and EDIT read 0 here.
        $EnumSwitchMapping$2[AddressFormFragment.Mode.SIGN_UP.ordinal()] = 1;
        $EnumSwitchMapping$3 = new int[AddressFormFragment.Mode.values().length];
        $EnumSwitchMapping$3[AddressFormFragment.Mode.ADD.ordinal()] = 1;
        $EnumSwitchMapping$3[AddressFormFragment.Mode.EDIT.ordinal()] = 2;
        $EnumSwitchMapping$3[AddressFormFragment.Mode.SIGN_UP.ordinal()] = 3;
        $EnumSwitchMapping$4 = new int[AddressFormFragment.Mode.values().length];
        $EnumSwitchMapping$4[AddressFormFragment.Mode.ADD.ordinal()] = 1;
        $EnumSwitchMapping$4[AddressFormFragment.Mode.EDIT.ordinal()] = 2;
        $EnumSwitchMapping$4[AddressFormFragment.Mode.SIGN_UP.ordinal()] = 3;
        // This is the only table keyed by Gender. FEMALE gives 1 and MALE gives 2, while any other
        // constant, such as UNKNOWN, reads 0.
        $EnumSwitchMapping$5 = new int[Gender.values().length];
        $EnumSwitchMapping$5[Gender.FEMALE.ordinal()] = 1;
        $EnumSwitchMapping$5[Gender.MALE.ordinal()] = 2;
        $EnumSwitchMapping$6 = new int[AddressFormFragment.Mode.values().length];
        $EnumSwitchMapping$6[AddressFormFragment.Mode.ADD.ordinal()] = 1;
        $EnumSwitchMapping$6[AddressFormFragment.Mode.EDIT.ordinal()] = 2;
        $EnumSwitchMapping$6[AddressFormFragment.Mode.SIGN_UP.ordinal()] = 3;
    }
}
