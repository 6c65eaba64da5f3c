/*
 * Holds an optional shop identifier and writes it out as a GraphQL input object through an
 * anonymous marshaller, using the Long custom scalar.
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

public final class AddressContext {
  final Input<Long> shopId;

  AddressContext(Input<Long> shopId) {
    this.shopId = shopId;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Skipped unless the builder's shopId setter was called; Input.fromNullable marks even a
        // null argument as defined, so shopId(null) sends an explicit null while never calling the
        // setter leaves the key out.
        if (AddressContext.this.shopId.defined) {
          writer.writeCustom("shopId", CustomType.LONG, AddressContext.this.shopId.value != null ? (Long) AddressContext.this.shopId.value : null);
        }
      }
    };
  }

  public static final class Builder {
    private Input<Long> shopId = Input.absent();

    Builder() {
    }

    public Builder shopId(Long shopId) {
      this.shopId = Input.fromNullable(shopId);
      return this;
    }

    public AddressContext build() {
      return new AddressContext(shopId);
    }
  }
}
