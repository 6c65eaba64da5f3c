package unnamed;

final class Voucher$1 implements InputFieldMarshaller {
    final Voucher voucher;

    Voucher$1(Voucher voucher) {
        this.voucher = voucher;
    }

    @Override
    public final void marshal(FormWriter writer) {
        // Both fields are always written, since build() ensures they are non-null.
        writer.write("code", voucher.code);
        writer.write("amount", voucher.amount);
    }
}
