package unnamed;

final class ShippingOptionCost$1 implements InputFieldMarshaller {
    final ShippingOptionCost shippingOptionCost;

    ShippingOptionCost$1(ShippingOptionCost shippingOptionCost) {
        this.shippingOptionCost = shippingOptionCost;
    }

    @Override
    public final void marshal(FormWriter writer) {
        // Writes the service's rawValue rather than the object itself.
        writer.write("option", shippingOptionCost.option.rawValue);
        writer.write("cost", shippingOptionCost.cost);
    }
}
