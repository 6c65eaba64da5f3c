/*
 * Voucher input pairing a code with an amount, both kept as strings. The builder leaves both null
 * until set, and build() requires both, throwing NullPointerException for a missing code first,
 * then for a missing amount.
 */
package unnamed;

import com.apollographql.apollo.api.internal.Utils;

public final class Voucher {
    final String code;
    final String amount;

    Voucher(String code, String amount) {
        this.code = code;
        this.amount = amount;
    }

    public static VoucherBuilder builder() {
        return new VoucherBuilder();
    }

    public static final class VoucherBuilder {
        private String code;
        private String amount;

        VoucherBuilder() {
        }

        public final VoucherBuilder setCode(String value) {
            code = value;
            return this;
        }

        /**
         * The amount is stored unparsed; build() only checks that it is non-null.
         */
        public final VoucherBuilder setAmount(String value) {
            amount = value;
            return this;
        }

        public final Voucher build() {
            Utils.checkNotNull(code, "code == null");
            Utils.checkNotNull(amount, "amount == null");
            return new Voucher(code, amount);
        }
    }
}
