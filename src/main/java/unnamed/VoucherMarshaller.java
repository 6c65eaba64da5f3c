/*
 * Writes a voucher into an Apollo GraphQL input object, as the string fields code and amount,
 * whenever the request variables are serialised.
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

final class VoucherMarshaller implements InputFieldMarshaller {
    final Voucher voucher;

    VoucherMarshaller(Voucher voucher) {
        this.voucher = voucher;
    }

    @Override
    public final void marshal(InputFieldWriter writer) throws IOException {
        // Both fields are always written, since build() ensures they are non-null.
        writer.writeString("code", voucher.code);
        // The keys must match the input field names the GraphQL schema expects for this object.
        writer.writeString("amount", voucher.amount);
    }
}
