/*
 * Describes one Apollo GraphQL mutation that sends an optional email variable and reads back two
 * nullable Boolean fields, userAcceptedTerms and triggerDoiMail. Callers build an instance through
 * Builder, which wraps the email in an Input. The constructor turns that Input into a Variables
 * object whose value map and marshaller include the email only when it is defined. The Apollo
 * runtime sends queryDocument with those variables and parses the reply through Data.DataMapper,
 * which reads fields in Data.RESPONSE_FIELDS order. Data writes itself back through the same field
 * array and memoizes its string and hash code.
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
import com.apollographql.apollo.api.Input;

public final class AcceptTermsAndTriggerDoiMutation implements Mutation {

    /**
     * A single stateless instance is returned by name() for every mutation object; its string
     * matches the operation name inside queryDocument.
     */
    public static final OperationName OPERATION = new OperationName() {
        @Override
        public final String name() {
            return "AcceptTermsAndTriggerDoiMutation";
        }
    };

    private final Variables variables;

    @Override
    public final String queryDocument() {
        // $email is typed String without a non-null marker, so GraphQL lets it be omitted or null.
        // GraphQL runs top-level mutation fields one after another, so userAcceptedTerms resolves
        // before triggerDoiMail.
        return "mutation AcceptTermsAndTriggerDoiMutation($email: String) {\n" +
                "  userAcceptedTerms\n" +
                "  triggerDoiMail(email: $email)\n" +
                "}";
    }

    @Override
    public final String operationId() {
        return "51bd05eaf7e5d7e69b730cfdca62e491a3131796b2182f09ba92275b0ca2db95";
    }

    @Override
    public final ResponseFieldMapper<Data> responseFieldMapper() {
        // Returns a fresh mapper each call; DataMapper has no fields, so every instance behaves
        // the same.
        return new Data.DataMapper();
    }

    @Override
    public final Operation.Variables variables() {
        return variables;
    }

    @Override
    public final Object wrapData(Operation.Data data) {
        // Only a cast: passing any Operation.Data other than Data throws ClassCastException.
        return (Data) data;
    }

    @Override
    public final OperationName name() {
        return OPERATION;
    }

    public static final class Data implements Operation.Data {

        /**
         * Index 0 and index 1 are used by both the marshaller and DataMapper, so this order fixes
         * read and write order. The second field stores its email argument as a variable
         * reference, matching triggerDoiMail(email: $email), not as a literal. Both fields pass
         * true as the optional flag, so a null in the response is allowed.
         */
        static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forBoolean("userAcceptedTerms", "userAcceptedTerms", null, true, Collections.emptyList()),
                ResponseField.forBoolean("triggerDoiMail", "triggerDoiMail", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(1)
                        .put("email", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "email").build()))
                        .build()), true, Collections.emptyList())
        };

        final Boolean userAcceptedTerms;

        final Boolean triggerDoiMail;

        /**
         * Filled lazily by toString; the fields it prints are final, so the cached text never goes
         * stale. Two threads may both build it, which only produces equal strings.
         */
        private volatile String cachedString;

        private volatile int cachedHashCode;

        /**
         * Written after cachedHashCode, so with volatile ordering any thread that reads true also
         * sees the stored hash.
         */
        private volatile boolean hashCodeMemoized;

        public Data(final Boolean userAcceptedTerms, final Boolean triggerDoiMail) {
            this.userAcceptedTerms = userAcceptedTerms;
            this.triggerDoiMail = triggerDoiMail;
        }

        public final Boolean getUserAcceptedTerms() {
            return userAcceptedTerms;
        }

        public final Boolean getTriggerDoiMail() {
            return triggerDoiMail;
        }

        @Override
        public final ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter responseWriter) {
                    responseWriter.writeBoolean(Data.RESPONSE_FIELDS[0], Data.this.userAcceptedTerms);
                    responseWriter.writeBoolean(Data.RESPONSE_FIELDS[1], Data.this.triggerDoiMail);
                }
            };
        }

        @Override
        public final String toString() {
            if (cachedString == null) {
                cachedString = "Data{" +
                        "userAcceptedTerms=" + userAcceptedTerms + ", " +
                        "triggerDoiMail=" + triggerDoiMail +
                        "}";
            }
            return cachedString;
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj == this) return true;
            if (obj instanceof Data) {
                final Data that = (Data) obj;
                // Null-safe per field: two nulls count as equal, while null against a value does
                // not.
                return ((userAcceptedTerms == null) ? (that.userAcceptedTerms == null) : userAcceptedTerms.equals(that.userAcceptedTerms))
                        && ((triggerDoiMail == null) ? (that.triggerDoiMail == null) : triggerDoiMail.equals(that.triggerDoiMail));
            }
            return false;
        }

        @Override
        public final int hashCode() {
            if (!hashCodeMemoized) {
                // For each field in turn, h is multiplied by 1000003 and then XORed with that
                // field's hash, with null contributing 0. Example: Data(null, null) gives 1 ×
                // 1000003 × 1000003, wrapped to int range.
                int h = 1;
                h *= 1000003;
                h ^= userAcceptedTerms == null ? 0 : userAcceptedTerms.hashCode();
                h *= 1000003;
                h ^= triggerDoiMail == null ? 0 : triggerDoiMail.hashCode();
                cachedHashCode = h;
                hashCodeMemoized = true;
            }
            return cachedHashCode;
        }

        public static final class DataMapper implements ResponseFieldMapper {
            @Override
            public final Object map(final ResponseReader responseReader) {
                // Reads in RESPONSE_FIELDS order; either value may be null because both fields are
                // optional.
                final Boolean userAcceptedTerms = responseReader.readBoolean(RESPONSE_FIELDS[0]);
                final Boolean triggerDoiMail = responseReader.readBoolean(RESPONSE_FIELDS[1]);
                return new Data(userAcceptedTerms, triggerDoiMail);
            }
        }
    }

    /**
     * Takes an already-wrapped email; Utils.checkNotNull throws with the message "email == null"
     * when null itself is passed.
     */
    public AcceptTermsAndTriggerDoiMutation(Input<String> email) {
        // An absent email must be passed as Input.absent(), never as null.
        Utils.checkNotNull(email, "email == null");
        this.variables = new Variables(email);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Variables extends Operation.Variables {

        /**
         * Kept next to valueMap so the marshaller can test email.defined on its own.
         */
        final Input<String> email;

        /**
         * Insertion-ordered and written only in the constructor; transient keeps it out of Java
         * serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(Input<String> email) {
            this.email = email;
            // An undefined Input leaves the map empty, so the email key is missing rather than
            // mapped to null.
            if (email.defined) {
                this.valueMap.put("email", email.value);
            }
        }

        @Override
        public final Map<String, Object> valueMap() {
            // Read-only view; callers cannot add variables through it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public final InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(final InputFieldWriter writer) throws IOException {
                    // Mirrors the constructor: an undefined email writes nothing, so the variable
                    // is omitted from the request.
                    if (email.defined) {
                        writer.writeString("email", email.value);
                    }
                }
            };
        }
    }

    public static final class Builder {
        /**
         * Starts absent, so build() without email(...) sends no email variable.
         */
        private Input<String> email = Input.absent();

        Builder() {
        }

        public final Builder email(String email) {
            // Input.fromNullable marks the value defined only when it is non-null, so email(null)
            // has the same effect as never calling email(...).
            this.email = Input.fromNullable(email);
            return this;
        }

        public final AcceptTermsAndTriggerDoiMutation build() {
            return new AcceptTermsAndTriggerDoiMutation(email);
        }
    }
}
