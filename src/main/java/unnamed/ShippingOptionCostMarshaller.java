/*
 * Writes a ShippingOptionCost as a GraphQL input object: when Apollo hands marshal a writer, the
 * wrapped value's option and cost go out as the two string fields "option" and "cost".
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

final class ShippingOptionCostMarshaller implements InputFieldMarshaller {
    /**
     * Kept as given when constructed, and read only when marshal runs, so it reflects any later
     * changes to the object's fields.
     */
    final ShippingOptionCost shippingOptionCost;

    ShippingOptionCostMarshaller(ShippingOptionCost shippingOptionCost) {
        this.shippingOptionCost = shippingOptionCost;
    }

    @Override
    public final void marshal(InputFieldWriter writer) throws IOException {
        // Writes the service's rawValue rather than the object itself.
        writer.writeString("option", shippingOptionCost.option.rawValue);
        writer.writeString("cost", shippingOptionCost.cost);
    }
}
