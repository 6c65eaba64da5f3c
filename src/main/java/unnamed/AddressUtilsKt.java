package unnamed;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

import de.zalmebex.android.feature.address.Address;

import java.util.Iterator;
import java.util.List;



@Metadata(mv = {1, 1, 13}, d1 = "\0$\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a \u0010\0\u001a\u0004\u0018\u00010\u00012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\u0002\u001a\u0016\u0010\u0006\u001a\u0004\u0018\u00010\u00012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\u0003\u001a\u0016\u0010\u0007\u001a\u0004\u0018\u00010\u00012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\u0003\u001a\n\u0010\b\u001a\u00020\t*\u00020\n\u001a\n\u0010\b\u001a\u00020\t*\u00020\u000b\u00a8\u0006\f", d2 = {"getDefaultAddressForType",
        "Lde/zalmebex/graphql/appbackend/UserDetailsQuery$Address;", "list", "", "addressType",
        "Lde/zalmebex/android/feature/address/AddressType;", "getDefaultBillingAddress", "getDefaultDeliveryAddress",
        "toInternalModel", "Lde/zalmebex/android/feature/address/Address;",
        "Lde/zalmebex/android/feature/address/GuestAddress;", "Lde/zalmebex/graphql/appbackend/fragment/AddressFields;",
        "app_prodRelease"})
public final class AddressUtilsKt {
    public static final Address toInternalModel(AddressFields receiver$0) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        String lastName = receiver$0.getLastName();
        String firstName = receiver$0.getFirstName();
        Gender salutation = receiver$0.getSalutation();
        String supplement = receiver$0.getSupplement();
        String street = receiver$0.getStreet();
        String postalCode = receiver$0.getPostalCode();
        String city = receiver$0.getCity();
        Boolean defaultBillingAddress = receiver$0.getDefaultBillingAddress();
        Boolean defaultDeliveryAddress = receiver$0.getDefaultDeliveryAddress();
        return new Address(receiver$0.getId(), receiver$0.getUid(), lastName != null ? lastName : "", firstName != null ? firstName : "", salutation != null ? salutation : Gender.UNKNOWN, supplement != null ? supplement : "", street != null ? street : "", postalCode != null ? postalCode : "", city != null ? city : "", receiver$0.getCountry(), defaultBillingAddress != null ? defaultBillingAddress : Boolean.FALSE, defaultDeliveryAddress != null ? defaultDeliveryAddress : Boolean.FALSE);
    }

    public static final UserDetailsQuery.Address getDefaultAddressForType(List<? extends UserDetailsQuery.Address> list, AddressKind addressType) {
        Object obj = null;
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        switch (AddressKindSwitchMap.$EnumSwitchMapping$0[addressType.ordinal()]) {
            case 1: {
                Iterator iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object next = iterator.next();
                    UserDetailsQuery.Address address = (UserDetailsQuery.Address) next;
                    UserDetailsQuery.Address.Fragments fragments = address.getFragments();
                    Intrinsics.checkExpressionValueIsNotNull(fragments, "it.fragments");
                    AddressFields addressFields = fragments.getAddressFields();
                    Intrinsics.checkExpressionValueIsNotNull(addressFields, "it.fragments.addressFields");
                    Boolean defaultBillingAddress = addressFields.getDefaultBillingAddress();
                    if (defaultBillingAddress != null && defaultBillingAddress.booleanValue()) {
                        obj = next;
                        break;
                    }
                }
                return (UserDetailsQuery.Address) obj;
            }
            case 2: {
                Iterator iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object next = iterator.next();
                    UserDetailsQuery.Address address = (UserDetailsQuery.Address) next;
                    UserDetailsQuery.Address.Fragments fragments = address.getFragments();
                    Intrinsics.checkExpressionValueIsNotNull(fragments, "it.fragments");
                    AddressFields addressFields = fragments.getAddressFields();
                    Intrinsics.checkExpressionValueIsNotNull(addressFields, "it.fragments.addressFields");
                    Boolean defaultDeliveryAddress = addressFields.getDefaultDeliveryAddress();
                    if (defaultDeliveryAddress != null && defaultDeliveryAddress.booleanValue()) {
                        obj = next;
                        break;
                    }
                }
                return (UserDetailsQuery.Address) obj;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
