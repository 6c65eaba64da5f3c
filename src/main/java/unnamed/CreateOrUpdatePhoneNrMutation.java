/*
 * Builds a GraphQL mutation that sends one required phone number and reads back a single string
 * field, createOrUpdatePhoneNumber. The constructor rejects a null number, and Variables always
 * carries it. DataMapper reads the one response field through Data.FIELDS[0], and Data's
 * marshaller writes it back through the same entry. Data caches its toString and hashCode after
 * first use.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

public final class CreateOrUpdatePhoneNrMutation implements Mutation {
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public final String name() {
            // Matches the operation name declared in queryDocument().
            return "CreateOrUpdatePhoneNrMutation";
        }
    };

    private final Variables variables;

    @Override
    public final Object wrapData(Operation.Data data) {
        // The cast is unchecked, so a Data from another operation fails with ClassCastException.
        return (Data)data;
    }

    public CreateOrUpdatePhoneNrMutation(String phoneNumber) {
        // The query declares $phoneNumber as String!, so a null number is refused before any
        // Variables object exists.
        Utils.checkNotNull(phoneNumber, "phoneNumber == null");
        this.variables = new Variables(phoneNumber);
    }

    @Override
    public final ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.DataMapper();
    }

    @Override
    public final OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public final Operation.Variables variables() {
        return this.variables;
    }

    @Override
    public final String queryDocument() {
        // The result is a scalar, so there is no selection set, and Data.FIELDS has a single
        // string entry.
        return "mutation CreateOrUpdatePhoneNrMutation($phoneNumber: String!) {\n" +
                "  createOrUpdatePhoneNumber(phoneNumber: $phoneNumber)\n" +
                "}";
    }

    @Override
    public final String operationId() {
        // Fixed identifier for this document, independent of the phone number sent.
        return "cdea5603ac7400cb2526ba92b6d9dae7ede4ea7167808c6cd68b3cb4a6698f12";
    }

    public static final class Data implements Operation.Data {
        /**
         * The single field binds its phoneNumber argument to the variable of the same name. It is
         * marked optional, so the response value may be null.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forString("createOrUpdatePhoneNumber", "createOrUpdatePhoneNumber", Collections.unmodifiableMap(new UnmodifiableMapBuilder(1)
                        .put("phoneNumber", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "phoneNumber").build())).build()), true, Collections.emptyList())
        };

        final String createOrUpdatePhoneNumber;
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;

        /**
         * Accepts null, since the response field is optional.
         */
        public Data(String createOrUpdatePhoneNumber) {
            this.createOrUpdatePhoneNumber = createOrUpdatePhoneNumber;
        }

        public final String createOrUpdatePhoneNumber() {
            return this.createOrUpdatePhoneNumber;
        }

        @Override
        public final ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public final void marshal(ResponseWriter writer) {
                    writer.writeString(Data.FIELDS[0], Data.this.createOrUpdatePhoneNumber);
                }
            };
        }

        @Override
        public final String toString() {
            if (this.cachedString == null) {
                this.cachedString = "Data{createOrUpdatePhoneNumber=" + this.createOrUpdatePhoneNumber + "}";
            }
            return this.cachedString;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof Data) {
                Data other = (Data)o;
                String phoneNumber = this.createOrUpdatePhoneNumber;
                if (phoneNumber == null) {
                    // Equal when both results are null or both strings are equal.
                    return other.createOrUpdatePhoneNumber == null;
                } else {
                    return phoneNumber.equals(other.createOrUpdatePhoneNumber);
                }
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            if (!this.hashCodeComputed) {
                String phoneNumber = this.createOrUpdatePhoneNumber;
                // Example: a null result hashes to 1000003 ^ 0 = 1000003.
                this.cachedHashCode = 1000003 ^ (phoneNumber == null ? 0 : phoneNumber.hashCode());
                // Set only after the hash is stored; both fields are volatile, so a reader that
                // sees true also sees the hash.
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }

        public static final class DataMapper implements ResponseFieldMapper {
                @Override
            public final Object map(ResponseReader reader) {
                // Reads the scalar directly; no nested reader is needed.
                String createOrUpdatePhoneNumber = reader.readString(Data.FIELDS[0]);
                return new Data(createOrUpdatePhoneNumber);
            }
        }
    }

    public static final class Variables extends Operation.Variables {
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        final String phoneNumber;

        /**
         * No Input wrapper is used here: the value is always stored, since the constructor has
         * already guaranteed it is non-null.
         */
        Variables(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            this.valueMap.put("phoneNumber", phoneNumber);
        }

        @Override
        public final Map<String, Object> valueMap() {
            // Read-only view, so the single variable cannot be removed.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public final InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public final void marshal(InputFieldWriter writer) throws IOException {
                    // Written unconditionally because the mutation requires this variable; the
                    // address mutation instead skips any variable that is absent.
                    writer.writeString("phoneNumber", Variables.this.phoneNumber);
                }
            };
        }
    }
}
