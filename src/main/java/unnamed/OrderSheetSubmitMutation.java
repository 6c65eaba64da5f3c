/*
 * Defines one GraphQL mutation for the Apollo runtime: it submits a single order-sheet request and
 * models the typed reply. A caller creates it with a non-null request, either directly or through
 * Builder, and Variables exposes that request under the name "request" and writes it with
 * OrderRequestMarshaller. The reply is parsed through responseFieldMapper, whose Data.Mapper hands
 * each nested object to the Mapper of the matching class: SingleStepOrderSheetSubmit, Validation,
 * the two address responses, GeneralError and OrderManagerResponse. Each response class holds
 * final fields and a static FIELDS array, whose index order is followed both when reading and when
 * writing. Data.marshaller walks the same tree to write the values back to a ResponseWriter.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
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

/**
 * Implements Mutation, so this one object supplies the operation name, the query text, an
 * operation id, the variables and a response mapper. Nested static classes mirror the selection
 * set of queryDocument level by level.
 */
public final class OrderSheetSubmitMutation implements Mutation {

    /**
     * Shared by every instance, so name() returns the same object each time. The string matches
     * the operation name written in queryDocument.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public final String name() {
            return "OrderSheetSubmit";
        }
    };
    /**
     * Built once in the constructor and never replaced, so variables() hands back the same
     * instance for the whole life of the mutation.
     */
    private final Variables variables;

    /**
     * Rejects a null request before any state is set, so an instance always carries a request.
     * Builder.build repeats the same check before calling this constructor.
     */
    public OrderSheetSubmitMutation(OrderRequest request) {
        Utils.checkNotNull(request, "request == null");
        variables = new Variables(request);
    }

    @Override
    public final OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public final String queryDocument() {
        // Each object and fragment in the selection asks for __typename, which every FIELDS array
        // reads at index 0 as a non-null string. The fragment addressResponseFields is spread into
        // both deliveryAddressResponse and billingAddressResponse, which is why both of those
        // classes read it the same way. The variable is declared with a non-null type, which
        // matches the null check on request.
        return "mutation OrderSheetSubmit($request: OrderSheetSubmitRequest!) {\n"
                + "  singleStepOrderSheetSubmit(request: $request) {\n"
                + "    __typename\n"
                + "    orderHashId\n"
                + "    validation {\n"
                + "      __typename\n"
                + "      cartStatus\n"
                + "      deliveryAddressResponse {\n"
                + "        __typename\n"
                + "        ...addressResponseFields\n"
                + "      }\n"
                + "      billingAddressResponse {\n"
                + "        __typename\n"
                + "        ...addressResponseFields\n"
                + "      }\n"
                + "      phoneNumberStatus\n"
                + "      generalErrors {\n"
                + "        __typename\n"
                + "        field\n"
                + "        message\n"
                + "        rejectedValue\n"
                + "        objectName\n"
                + "      }\n"
                + "    }\n"
                + "    orderManagerResponse {\n"
                + "      __typename\n"
                + "      status\n"
                + "      redirectUrl\n"
                + "      guestAccessToken\n"
                + "    }\n"
                + "  }\n"
                + "}\n"
                + "fragment addressResponseFields on AddressResponse {\n"
                + "  __typename\n"
                + "  addressStatus\n"
                + "  errorsSeparated {\n"
                + "    __typename\n"
                + "    field\n"
                + "    code\n"
                + "    message\n"
                + "  }\n"
                + "}";
    }

    @Override
    public final String operationId() {
        // Returns a fixed string on every call. Nothing here derives it from queryDocument at
        // runtime, so editing the query text leaves this value as it is.
        return "808420bc96dda15f392dc2eef63fd8aa856071590cad6d26ffe6505045542691";
    }

    @Override
    public final Operation.Variables variables() {
        // Returns the Variables built in the constructor; its valueMap is read-only.
        return variables;
    }

    @Override
    public final ResponseFieldMapper<Data> responseFieldMapper() {
        // Makes a new Data.Mapper on each call. That mapper makes its own chain of nested mappers,
        // so no mapper state is shared between two parses.
        return new Data.Mapper();
    }

    @Override
    public final Object wrapData(Operation.Data data) {
        // Casts without checking, so passing any Operation.Data that is not this class's Data
        // throws ClassCastException.
        return (Data) data;
    }

    /**
     * Returns an empty Builder; request must be set before build, or build rejects it.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one input before construction. A Builder can be reused: each build call makes a
     * new mutation from whatever request is set at that moment.
     */
    public static final class Builder {
        private OrderRequest request;

        Builder() {
        }

        /**
         * Overwrites any earlier value, so the last call wins. Null is accepted here and only
         * rejected in build.
         */
        public final Builder request(OrderRequest request) {
            this.request = request;
            return this;
        }

        public final OrderSheetSubmitMutation build() {
            // Fails fast with the message "request == null" when request was never set or was set
            // to null, before the constructor checks it again.
            Utils.checkNotNull(request, "request == null");
            return new OrderSheetSubmitMutation(request);
        }
    }

    /**
     * Root of the parsed reply. It holds one nullable object, and its cached toString and hashCode
     * lean on the nested classes' own caches.
     */
    public static final class Data implements Operation.Data {
        /**
         * Describes the single root field. Its argument map names the input "request" and binds it
         * to the operation variable of the same name ({kind: Variable, variableName: request}).
         * The field is marked optional, so the mapper may return Data with a null child.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{ResponseField.forObject("singleStepOrderSheetSubmit", "singleStepOrderSheetSubmit", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(1).put("request", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "request").build())).build()), true, Collections.emptyList())};
        /**
         * The three volatile fields cache toString and hashCode. Every value they are built from
         * is final, so two threads racing on the first call compute the same result, and one of
         * them overwriting the other changes nothing.
         */
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;
        /**
         * Null when the server returned null for the field, because FIELDS[0] marks it optional.
         */
        final SingleStepOrderSheetSubmit singleStepOrderSheetSubmit;

        public Data(SingleStepOrderSheetSubmit singleStepOrderSheetSubmit) {
            this.singleStepOrderSheetSubmit = singleStepOrderSheetSubmit;
        }

        public final SingleStepOrderSheetSubmit getSingleStepOrderSheetSubmit() {
            return singleStepOrderSheetSubmit;
        }

        @Override
        public final ResponseFieldMarshaller marshaller() {
            // Returns a new marshaller each call. It reads the fields at the moment marshal runs,
            // not when marshaller() is called, though they are final and cannot change in between.
            return new ResponseFieldMarshaller() {
                @Override
                public final void marshal(ResponseWriter writer) {
                    // When the child is null, null is passed instead of a nested marshaller, so
                    // the writer records an explicit null for the field and the nested fields are
                    // not visited.
                    writer.writeObject(FIELDS[0], singleStepOrderSheetSubmit != null ? new ResponseFieldMarshaller() {
                        @Override
                        public final void marshal(ResponseWriter writer) {
                            // Writes in the same index order as SingleStepOrderSheetSubmit.FIELDS
                            // and its readFrom, so the written shape matches what the mapper
                            // reads.
                            writer.writeString(SingleStepOrderSheetSubmit.FIELDS[0], singleStepOrderSheetSubmit.typename);
                            writer.writeString(SingleStepOrderSheetSubmit.FIELDS[1], singleStepOrderSheetSubmit.orderHashId);
                            writer.writeObject(SingleStepOrderSheetSubmit.FIELDS[2], singleStepOrderSheetSubmit.validation != null ? new ResponseFieldMarshaller() {
                                @Override
                                public final void marshal(ResponseWriter writer) {
                                    writer.writeString(Validation.FIELDS[0], singleStepOrderSheetSubmit.validation.typename);
                                    // An enum is written as its value string. A missing cartStatus
                                    // is written as null rather than skipped.
                                    writer.writeString(Validation.FIELDS[1], singleStepOrderSheetSubmit.validation.cartStatus != null ? singleStepOrderSheetSubmit.validation.cartStatus.value : null);
                                    writer.writeObject(Validation.FIELDS[2], singleStepOrderSheetSubmit.validation.deliveryAddressResponse != null ? new ResponseFieldMarshaller() {
                                        @Override
                                        public final void marshal(ResponseWriter writer) {
                                            writer.writeString(DeliveryAddressResponse.FIELDS[0], singleStepOrderSheetSubmit.validation.deliveryAddressResponse.typename);

                                            // Fragment fields are written into the same writer as
                                            // the address object itself, so addressStatus and
                                            // errorsSeparated sit next to __typename instead of
                                            // under a separate key.
                                            final ResponseFieldMarshaller fragmentMarshaller = new ResponseFieldMarshaller() {
                                                @Override
                                                public final void marshal(ResponseWriter writer) {
                                                    // Nothing is written for the fragment when it is
                                                    // absent. The Fragments constructor already requires
                                                    // a non-null value, so for objects built through it
                                                    // this branch always runs.
                                                    if (singleStepOrderSheetSubmit.validation.deliveryAddressResponse.fragments.addressResponseFields != null) {
                                                        singleStepOrderSheetSubmit.validation.deliveryAddressResponse.fragments.addressResponseFields.marshaller().marshal(writer);
                                                    }
                                                }
                                            };

                                            // Runs straight away, after __typename has been
                                            // written, which keeps the field order __typename then
                                            // fragment fields.
                                            fragmentMarshaller.marshal(writer);
                                        }
                                    } : null);
                                    // Same steps as the delivery address above, using
                                    // BillingAddressResponse's own FIELDS and Fragments.
                                    writer.writeObject(Validation.FIELDS[3], singleStepOrderSheetSubmit.validation.billingAddressResponse != null ? new ResponseFieldMarshaller() {
                                        @Override
                                        public final void marshal(ResponseWriter writer) {
                                            writer.writeString(BillingAddressResponse.FIELDS[0], singleStepOrderSheetSubmit.validation.billingAddressResponse.typename);

                                            final ResponseFieldMarshaller fragmentMarshaller = new ResponseFieldMarshaller() {
                                                @Override
                                                public final void marshal(ResponseWriter writer) {
                                                    if (singleStepOrderSheetSubmit.validation.billingAddressResponse.fragments.addressResponseFields != null) {
                                                        singleStepOrderSheetSubmit.validation.billingAddressResponse.fragments.addressResponseFields.marshaller().marshal(writer);
                                                    }
                                                }
                                            };

                                            fragmentMarshaller.marshal(writer);
                                        }
                                    } : null);
                                    // Like cartStatus, phoneNumberStatus goes out as its value
                                    // string, or as null when it is absent.
                                    writer.writeString(Validation.FIELDS[4], singleStepOrderSheetSubmit.validation.phoneNumberStatus != null ? singleStepOrderSheetSubmit.validation.phoneNumberStatus.value : null);
                                    // The list is passed as stored, so a null generalErrors list
                                    // is handed to writeList as null. The ListWriter callback
                                    // below then runs for each element.
                                    writer.writeList(Validation.FIELDS[5], singleStepOrderSheetSubmit.validation.generalErrors, new ResponseWriter.ListWriter() {
                                        @Override
                                        public final void write(Object object, ResponseWriter.ListItemWriter listItemWriter) {
                                            // Each element arrives as Object and is cast to
                                            // GeneralError, so the list must hold only
                                            // GeneralError instances, or a ClassCastException is
                                            // thrown while writing.
                                            listItemWriter.writeObject(new ResponseFieldMarshaller() {
                                                @Override
                                                public final void marshal(ResponseWriter writer) {
                                                    writer.writeString(GeneralError.FIELDS[0], ((GeneralError) object).typename);
                                                    writer.writeString(GeneralError.FIELDS[1], ((GeneralError) object).field);
                                                    writer.writeString(GeneralError.FIELDS[2], ((GeneralError) object).message);
                                                    writer.writeString(GeneralError.FIELDS[3], ((GeneralError) object).rejectedValue);
                                                    writer.writeString(GeneralError.FIELDS[4], ((GeneralError) object).objectName);
                                                }
                                            });
                                        }
                                    });
                                }
                            } : null);
                            // Written after validation, in FIELDS index 3 order; a null
                            // orderManagerResponse is written as a null object.
                            writer.writeObject(SingleStepOrderSheetSubmit.FIELDS[3], singleStepOrderSheetSubmit.orderManagerResponse != null ? new ResponseFieldMarshaller() {
                                @Override
                                public final void marshal(ResponseWriter writer) {
                                    writer.writeString(OrderManagerResponse.FIELDS[0], singleStepOrderSheetSubmit.orderManagerResponse.typename);
                                    // The status enum goes out through rawValue, while the other
                                    // enums in this file use value. A null status is written as
                                    // null.
                                    writer.writeString(OrderManagerResponse.FIELDS[1], singleStepOrderSheetSubmit.orderManagerResponse.status != null ? singleStepOrderSheetSubmit.orderManagerResponse.status.rawValue : null);
                                    writer.writeString(OrderManagerResponse.FIELDS[2], singleStepOrderSheetSubmit.orderManagerResponse.redirectUrl);
                                    writer.writeString(OrderManagerResponse.FIELDS[3], singleStepOrderSheetSubmit.orderManagerResponse.guestAccessToken);
                                }
                            } : null);
                        }
                    } : null);
                }
            };
        }

        /**
         * Entry point for parsing. It reads the single root field and delegates its contents to
         * SingleStepOrderSheetSubmit.Mapper.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Made once per Data.Mapper and reused for every object it reads. It carries the
             * nested Validation mapper chain with it.
             */
            final SingleStepOrderSheetSubmit.Mapper singleStepOrderSheetSubmitMapper = new SingleStepOrderSheetSubmit.Mapper();

            @Override
            public final Data map(ResponseReader reader) {
                // readObject calls the ObjectReader only when the field holds an object; a null
                // field yields null, and Data is then built with a null child.
                final SingleStepOrderSheetSubmit singleStepOrderSheetSubmit = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<SingleStepOrderSheetSubmit>() {
                    @Override
                    public final SingleStepOrderSheetSubmit read(ResponseReader reader) {
                        return singleStepOrderSheetSubmitMapper.readFrom(reader);
                    }
                });
                return new Data(singleStepOrderSheetSubmit);
            }
        }

        @Override
        public final String toString() {
            // Built on first call and then reused. The nested toString calls run only that first
            // time, and they use their own caches too.
            if (cachedString == null) {
                cachedString = "Data{" + "singleStepOrderSheetSubmit=" + singleStepOrderSheetSubmit + "}";
            }
            return cachedString;
        }

        @Override
        public final boolean equals(Object object) {
            // Identity short-circuit first, then a field comparison that treats two null children
            // as equal. Anything that is not a Data returns false.
            if (object == this) {
                return true;
            }
            if (object instanceof Data) {
                Data another = (Data) object;
                return this.singleStepOrderSheetSubmit == null ? another.singleStepOrderSheetSubmit == null : this.singleStepOrderSheetSubmit.equals(another.singleStepOrderSheetSubmit);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Cached after the first call. With a null child, h = 1 * 1000003 ^ 0 = 1000003; with
            // a child hash of 5, h = 1000003 ^ 5 = 1000006. Writing cachedHashCode before the
            // volatile flag means a thread that sees the flag set also sees the stored hash.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= singleStepOrderSheetSubmit == null ? 0 : singleStepOrderSheetSubmit.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }
    }

    /**
     * Top-level result of the submit: an order id, a validation block and an order-manager block.
     * Only __typename is required; the other three may each be null.
     */
    public static final class SingleStepOrderSheetSubmit {
        /**
         * Four entries, whose positions 0 to 3 are used by readFrom, by Data's marshaller and by
         * nothing else; reordering them means updating both. Only __typename is marked
         * non-optional.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("orderHashId", "orderHashId", null, true, Collections.emptyList()), ResponseField.forObject("validation", "validation", null, true, Collections.emptyList()), ResponseField.forObject("orderManagerResponse", "orderManagerResponse", null, true, Collections.emptyList())};
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;
        final String typename;
        final String orderHashId;
        final Validation validation;
        final OrderManagerResponse orderManagerResponse;

        public SingleStepOrderSheetSubmit(String typename, String orderHashId, Validation validation, OrderManagerResponse orderManagerResponse) {
            // A reply missing __typename fails here with "__typename == null" rather than
            // producing an object with a null type name.
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.orderHashId = orderHashId;
            this.validation = validation;
            this.orderManagerResponse = orderManagerResponse;
        }

        public final String getOrderHashId() {
            return orderHashId;
        }

        public final Validation getValidation() {
            return validation;
        }

        public final OrderManagerResponse getOrderManagerResponse() {
            return orderManagerResponse;
        }

        /**
         * Keeps one Validation.Mapper and one OrderManagerResponse.Mapper per instance.
         * OrderManagerResponse is read through its static readFrom, so that field of this class is
         * not used by this method.
         */
        public static final class Mapper implements ResponseFieldMapper<SingleStepOrderSheetSubmit> {
            final Validation.Mapper validationMapper = new Validation.Mapper();
            final OrderManagerResponse.Mapper orderManagerResponseMapper = new OrderManagerResponse.Mapper();

            @Override
            public final SingleStepOrderSheetSubmit map(ResponseReader reader) {
                return readFrom(reader);
            }

            /**
             * Reads the fields in FIELDS order: two strings, then two nested objects, each of
             * which may come back null. map delegates here, so both entry points return the same
             * result.
             */
            public final SingleStepOrderSheetSubmit readFrom(ResponseReader reader) {
                final String typename = reader.readString(FIELDS[0]);
                final String orderHashId = reader.readString(FIELDS[1]);
                final Validation validation = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<Validation>() {
                    @Override
                    public final Validation read(ResponseReader reader) {
                        return validationMapper.readFrom(reader);
                    }
                });
                final OrderManagerResponse orderManagerResponse = reader.readObject(FIELDS[3], new ResponseReader.ObjectReader<OrderManagerResponse>() {
                    @Override
                    public final OrderManagerResponse read(ResponseReader reader) {
                        // Calls the static readFrom directly, bypassing the mapper instance held
                        // in orderManagerResponseMapper.
                        return OrderManagerResponse.Mapper.readFrom(reader);
                    }
                });
                // The constructor checks only typename; the three nullable values are stored as
                // read.
                return new SingleStepOrderSheetSubmit(typename, orderHashId, validation, orderManagerResponse);
            }
        }

        @Override
        public final String toString() {
            // Embeds the nested objects' toString output, so the cached string shows the whole
            // subtree as it was at first call.
            if (cachedString == null) {
                cachedString = "SingleStepOrderSheetSubmit{" + "__typename=" + typename + ", " + "orderHashId=" + orderHashId + ", " + "validation=" + validation + ", " + "orderManagerResponse=" + orderManagerResponse + "}";
            }
            return cachedString;
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (object instanceof SingleStepOrderSheetSubmit) {
                SingleStepOrderSheetSubmit another = (SingleStepOrderSheetSubmit) object;
                // typename is compared with equals directly because the constructor guarantees it
                // is non-null; each other field uses a null-aware comparison.
                return this.typename.equals(another.typename) && (this.orderHashId == null ? another.orderHashId == null : this.orderHashId.equals(another.orderHashId)) && (this.validation == null ? another.validation == null : this.validation.equals(another.validation)) && (this.orderManagerResponse == null ? another.orderManagerResponse == null : this.orderManagerResponse.equals(another.orderManagerResponse));
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Mixes four fields with the same multiply-then-XOR step: h = (((1000003 ^ t) *
            // 1000003 ^ o) * 1000003 ^ v) * 1000003 ^ m, wrapping on int overflow. A null field
            // adds 0.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= orderHashId == null ? 0 : orderHashId.hashCode();
                h *= 1000003;
                h ^= validation == null ? 0 : validation.hashCode();
                h *= 1000003;
                h ^= orderManagerResponse == null ? 0 : orderManagerResponse.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }
    }

    /**
     * Validation outcome of the submit. It holds two status enums, two address checks and a list
     * of general errors, each of which may be null.
     */
    public static final class Validation {
        /**
         * Six entries used by index in readFrom and in Data's marshaller. The status entries are
         * declared as strings and converted to enums only while reading.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("cartStatus", "cartStatus", null, true, Collections.emptyList()), ResponseField.forObject("deliveryAddressResponse", "deliveryAddressResponse", null, true, Collections.emptyList()), ResponseField.forObject("billingAddressResponse", "billingAddressResponse", null, true, Collections.emptyList()), ResponseField.forString("phoneNumberStatus", "phoneNumberStatus", null, true, Collections.emptyList()), ResponseField.forList("generalErrors", "generalErrors", null, true, Collections.emptyList())};
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;
        final String typename;
        final CartStatus cartStatus;
        final DeliveryAddressResponse deliveryAddressResponse;
        final BillingAddressResponse billingAddressResponse;
        final PhoneNumberStatus phoneNumberStatus;
        /**
         * Holds the list passed to the constructor as-is; the constructor does not copy or wrap
         * it, so changes made through the caller's reference show up here.
         */
        final List<GeneralError> generalErrors;

        public Validation(String typename, CartStatus cartStatus, DeliveryAddressResponse deliveryAddressResponse, BillingAddressResponse billingAddressResponse, PhoneNumberStatus phoneNumberStatus, List<GeneralError> generalErrors) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.cartStatus = cartStatus;
            this.deliveryAddressResponse = deliveryAddressResponse;
            this.billingAddressResponse = billingAddressResponse;
            this.phoneNumberStatus = phoneNumberStatus;
            this.generalErrors = generalErrors;
        }

        public final CartStatus getCartStatus() {
            return cartStatus;
        }

        public final DeliveryAddressResponse getDeliveryAddressResponse() {
            return deliveryAddressResponse;
        }

        public final BillingAddressResponse getBillingAddressResponse() {
            return billingAddressResponse;
        }

        public final PhoneNumberStatus getPhoneNumberStatus() {
            return phoneNumberStatus;
        }

        public final List<GeneralError> getGeneralErrors() {
            return generalErrors;
        }

        /**
         * Holds one mapper each for the two address types and for GeneralError. GeneralError is
         * read through its static readFrom, so generalErrorMapper is not used by this method.
         */
        public static final class Mapper implements ResponseFieldMapper<Validation> {
            final DeliveryAddressResponse.Mapper deliveryAddressResponseMapper = new DeliveryAddressResponse.Mapper();
            final BillingAddressResponse.Mapper billingAddressResponseMapper = new BillingAddressResponse.Mapper();
            final GeneralError.Mapper generalErrorMapper = new GeneralError.Mapper();

            @Override
            public final Validation map(ResponseReader reader) {
                return readFrom(reader);
            }

            /**
             * Reads the six fields in FIELDS order and converts the status strings to enums.
             * Absent values stay null instead of being mapped to a default.
             */
            public final Validation readFrom(ResponseReader reader) {
                final String typename = reader.readString(FIELDS[0]);
                // One local string is reused for both enum fields; each is converted right after
                // it is read, before the variable is overwritten.
                String value = reader.readString(FIELDS[1]);
                // Converts with CartStatus.fromValue only when a string is present; how an unknown
                // string is handled is left to that method.
                final CartStatus cartStatus = value != null ? CartStatus.fromValue(value) : null;
                final DeliveryAddressResponse deliveryAddressResponse = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<DeliveryAddressResponse>() {
                    @Override
                    public final DeliveryAddressResponse read(ResponseReader reader) {
                        return deliveryAddressResponseMapper.readFrom(reader);
                    }
                });
                final BillingAddressResponse billingAddressResponse = reader.readObject(FIELDS[3], new ResponseReader.ObjectReader<BillingAddressResponse>() {
                    @Override
                    public final BillingAddressResponse read(ResponseReader reader) {
                        return billingAddressResponseMapper.readFrom(reader);
                    }
                });
                // Reused for phoneNumberStatus once cartStatus has already been converted above.
                value = reader.readString(FIELDS[4]);
                final PhoneNumberStatus phoneNumberStatus = value != null ? PhoneNumberStatus.fromValue(value) : null;
                // A null list field yields a null list. Otherwise the ListReader below runs once
                // per element, and each element is read as an object.
                final List<GeneralError> generalErrors = reader.readList(FIELDS[5], new ResponseReader.ListReader<GeneralError>() {
                    @Override
                    public final GeneralError read(ResponseReader.ListItemReader listItem) {
                        return listItem.readObject(new ResponseReader.ObjectReader<GeneralError>() {
                            @Override
                            public final GeneralError read(ResponseReader reader) {
                                // Each list item is mapped by the static GeneralError reader. An
                                // item without __typename makes the GeneralError constructor
                                // throw.
                                return GeneralError.Mapper.readFrom(reader);
                            }
                        });
                    }
                });
                return new Validation(typename, cartStatus, deliveryAddressResponse, billingAddressResponse, phoneNumberStatus, generalErrors);
            }
        }

        @Override
        public final String toString() {
            if (cachedString == null) {
                cachedString = "Validation{" + "__typename=" + typename + ", " + "cartStatus=" + cartStatus + ", " + "deliveryAddressResponse=" + deliveryAddressResponse + ", " + "billingAddressResponse=" + billingAddressResponse + ", " + "phoneNumberStatus=" + phoneNumberStatus + ", " + "generalErrors=" + generalErrors + "}";
            }
            return cachedString;
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (object instanceof Validation) {
                Validation another = (Validation) object;
                // Compares all six fields. For generalErrors it relies on List.equals, which
                // matches element by element, in order.
                return this.typename.equals(another.typename) && (this.cartStatus == null ? another.cartStatus == null : this.cartStatus.equals(another.cartStatus)) && (this.deliveryAddressResponse == null ? another.deliveryAddressResponse == null : this.deliveryAddressResponse.equals(another.deliveryAddressResponse)) && (this.billingAddressResponse == null ? another.billingAddressResponse == null : this.billingAddressResponse.equals(another.billingAddressResponse)) && (this.phoneNumberStatus == null ? another.phoneNumberStatus == null : this.phoneNumberStatus.equals(another.phoneNumberStatus)) && (this.generalErrors == null ? another.generalErrors == null : this.generalErrors.equals(another.generalErrors));
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Folds six fields in declaration order with multiply by 1000003 then XOR. The list's
            // contribution comes from List.hashCode, so it depends on element order.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= cartStatus == null ? 0 : cartStatus.hashCode();
                h *= 1000003;
                h ^= deliveryAddressResponse == null ? 0 : deliveryAddressResponse.hashCode();
                h *= 1000003;
                h ^= billingAddressResponse == null ? 0 : billingAddressResponse.hashCode();
                h *= 1000003;
                h ^= phoneNumberStatus == null ? 0 : phoneNumberStatus.hashCode();
                h *= 1000003;
                h ^= generalErrors == null ? 0 : generalErrors.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }
    }

    /**
     * One entry of generalErrors, carrying four optional strings besides the required __typename.
     */
    public static final class GeneralError {
        /**
         * Five string fields read and written by index 0 to 4; only __typename is marked
         * non-optional.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("field", "field", null, true, Collections.emptyList()), ResponseField.forString("message", "message", null, true, Collections.emptyList()), ResponseField.forString("rejectedValue", "rejectedValue", null, true, Collections.emptyList()), ResponseField.forString("objectName", "objectName", null, true, Collections.emptyList())};
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;
        final String typename;
        final String field;
        final String message;
        final String rejectedValue;
        final String objectName;

        /**
         * Only typename is checked for null; the other four strings may each be null.
         */
        public GeneralError(String typename, String field, String message, String rejectedValue, String objectName) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.field = field;
            this.message = message;
            this.rejectedValue = rejectedValue;
            this.objectName = objectName;
        }

        public final String getField() {
            return field;
        }

        public final String getMessage() {
            return message;
        }

        public final String getRejectedValue() {
            return rejectedValue;
        }

        public final String getObjectName() {
            return objectName;
        }

        public static final class Mapper implements ResponseFieldMapper<GeneralError> {
            @Override
            public final GeneralError map(ResponseReader reader) {
                return readFrom(reader);
            }

            /**
             * Static, so the Validation mapper can call it without an instance; map simply
             * forwards here. It reads the five strings in FIELDS order.
             */
            public static GeneralError readFrom(ResponseReader reader) {
                final String typename = reader.readString(FIELDS[0]);
                final String field = reader.readString(FIELDS[1]);
                final String message = reader.readString(FIELDS[2]);
                final String rejectedValue = reader.readString(FIELDS[3]);
                final String objectName = reader.readString(FIELDS[4]);
                return new GeneralError(typename, field, message, rejectedValue, objectName);
            }
        }

        @Override
        public final String toString() {
            if (cachedString == null) {
                cachedString = "GeneralError{" + "__typename=" + typename + ", " + "field=" + field + ", " + "message=" + message + ", " + "rejectedValue=" + rejectedValue + ", " + "objectName=" + objectName + "}";
            }
            return cachedString;
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (object instanceof GeneralError) {
                GeneralError another = (GeneralError) object;
                // Null-aware comparison on each optional string, plain equals on the required
                // typename.
                return this.typename.equals(another.typename) && (this.field == null ? another.field == null : this.field.equals(another.field)) && (this.message == null ? another.message == null : this.message.equals(another.message)) && (this.rejectedValue == null ? another.rejectedValue == null : this.rejectedValue.equals(another.rejectedValue)) && (this.objectName == null ? another.objectName == null : this.objectName.equals(another.objectName));
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Same scheme over five fields: for example, with every optional field null and a
            // typename hash of t, h = ((((1000003 ^ t) * 1000003) * 1000003) * 1000003) * 1000003,
            // wrapping on overflow.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= field == null ? 0 : field.hashCode();
                h *= 1000003;
                h ^= message == null ? 0 : message.hashCode();
                h *= 1000003;
                h ^= rejectedValue == null ? 0 : rejectedValue.hashCode();
                h *= 1000003;
                h ^= objectName == null ? 0 : objectName.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }
    }

    /**
     * Delivery address check: its __typename plus the fields spread in from the
     * addressResponseFields fragment, held in Fragments.
     */
    public static final class DeliveryAddressResponse {
        /**
         * Index 1 is a fragment entry that applies only to concrete type AddressResponse. It
         * reuses the __typename key because the fragment's fields come from the same object.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("AddressResponse"))};
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;
        final String typename;
        final Fragments fragments;

        /**
         * Both arguments must be non-null, so a delivery address response always carries its
         * fragment data.
         */
        public DeliveryAddressResponse(String typename, Fragments fragments) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public final Fragments getFragments() {
            return fragments;
        }

        public static final class Mapper implements ResponseFieldMapper<DeliveryAddressResponse> {
            final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

            @Override
            public final DeliveryAddressResponse map(ResponseReader reader) {
                return readFrom(reader);
            }

            /**
             * Reads __typename first, then hands the same object to readConditional, which
             * supplies the concrete type name to the callback below.
             */
            public final DeliveryAddressResponse readFrom(ResponseReader reader) {
                final String typename = reader.readString(FIELDS[0]);
                // Returns the callback's Fragments; the callback fails when the fragment does not
                // apply to the type it is given.
                final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public final Fragments read(final String s, ResponseReader reader) {
                        // The fragment is only read when the concrete type matches it
                        AddressResponseFields addressResponseFields = AddressResponseFields.POSSIBLE_TYPES.contains(s) ? fragmentsMapper.addressResponseFieldsMapper.map(reader) : null;
                        // When the type name is not one of the fragment's possible types,
                        // addressResponseFields is null and this check throws. A response of any
                        // other type therefore cannot be mapped into this class.
                        return new Fragments(Utils.checkNotNull(addressResponseFields, "addressResponseFields == null"));
                    }
                });
                return new DeliveryAddressResponse(typename, fragments);
            }
        }

        @Override
        public final String toString() {
            if (cachedString == null) {
                cachedString = "DeliveryAddressResponse{" + "__typename=" + typename + ", " + "fragments=" + fragments + "}";
            }
            return cachedString;
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (object instanceof DeliveryAddressResponse) {
                DeliveryAddressResponse another = (DeliveryAddressResponse) object;
                // Both fields are guaranteed non-null by the constructor, so plain equals is used
                // on each.
                return this.typename.equals(another.typename) && this.fragments.equals(another.fragments);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Two non-null fields folded as ((1000003 ^ t) * 1000003) ^ f, where t and f are the
            // typename and fragments hashes.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= fragments.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        /**
         * Wraps the one fragment this selection spreads. Its equality and hash depend only on that
         * fragment value.
         */
        public static final class Fragments {
            private volatile String cachedString;
            private volatile int cachedHashCode;
            private volatile boolean hashCodeComputed;
            final AddressResponseFields addressResponseFields;

            public Fragments(AddressResponseFields addressResponseFields) {
                // Requires the fragment, so any Fragments instance holds a usable
                // addressResponseFields.
                this.addressResponseFields = Utils.checkNotNull(addressResponseFields, "addressResponseFields == null");
            }

            public final AddressResponseFields getAddressResponseFields() {
                return addressResponseFields;
            }

            /**
             * Holds only the fragment's mapper. DeliveryAddressResponse.Mapper creates one of
             * these and reaches the field directly to map the fragment.
             */
            public static final class FragmentsMapper {
                final AddressResponseFields.AddressResponseMapper addressResponseFieldsMapper = new AddressResponseFields.AddressResponseMapper();
            }

            @Override
            public final String toString() {
                if (cachedString == null) {
                    cachedString = "Fragments{" + "addressResponseFields=" + addressResponseFields + "}";
                }
                return cachedString;
            }

            @Override
            public final boolean equals(Object object) {
                if (object == this) {
                    return true;
                }
                if (object instanceof Fragments) {
                    Fragments another = (Fragments) object;
                    // Equal when the wrapped fragments are equal; another type, including the
                    // Fragments class nested in BillingAddressResponse, returns false.
                    return this.addressResponseFields.equals(another.addressResponseFields);
                }
                return false;
            }

            @Override
            public final int hashCode() {
                // Single field: h = 1000003 ^ hash of addressResponseFields, cached after the
                // first call.
                if (!hashCodeComputed) {
                    int h = 1;
                    h *= 1000003;
                    h ^= addressResponseFields.hashCode();
                    cachedHashCode = h;
                    hashCodeComputed = true;
                }
                return cachedHashCode;
            }
        }
    }

    /**
     * Billing address check, built exactly like DeliveryAddressResponse but as a separate type, so
     * the two are never equal to each other.
     */
    public static final class BillingAddressResponse {
        /**
         * Same two entries as the delivery address: __typename, then a fragment that applies to
         * type AddressResponse.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("AddressResponse"))};
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;
        final String typename;
        final Fragments fragments;

        /**
         * Same invariant as the delivery address: typename and fragments are both required.
         */
        public BillingAddressResponse(String typename, Fragments fragments) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public final Fragments getFragments() {
            return fragments;
        }

        public static final class Mapper implements ResponseFieldMapper<BillingAddressResponse> {
            final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

            @Override
            public final BillingAddressResponse map(ResponseReader reader) {
                return readFrom(reader);
            }

            public final BillingAddressResponse readFrom(ResponseReader reader) {
                final String typename = reader.readString(FIELDS[0]);
                // Same conditional read as for the delivery address, using this class's own
                // FragmentsMapper.
                final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public final Fragments read(final String s, ResponseReader reader) {
                        // The fragment is only read when the concrete type matches it
                        AddressResponseFields addressResponseFields = AddressResponseFields.POSSIBLE_TYPES.contains(s) ? fragmentsMapper.addressResponseFieldsMapper.map(reader) : null;
                        // Throws when the concrete type is not one of the fragment's possible
                        // types, so a non-matching billing response fails to map instead of
                        // yielding empty fragment data.
                        return new Fragments(Utils.checkNotNull(addressResponseFields, "addressResponseFields == null"));
                    }
                });
                return new BillingAddressResponse(typename, fragments);
            }
        }

        /**
         * Separate copy of the fragment wrapper. Its equals accepts only this nested class.
         */
        public static final class Fragments {
            private volatile String cachedString;
            private volatile int cachedHashCode;
            private volatile boolean hashCodeComputed;
            final AddressResponseFields addressResponseFields;

            public Fragments(AddressResponseFields addressResponseFields) {
                this.addressResponseFields = Utils.checkNotNull(addressResponseFields, "addressResponseFields == null");
            }

            public final AddressResponseFields getAddressResponseFields() {
                return addressResponseFields;
            }

            /**
             * Holds the fragment mapper that BillingAddressResponse.Mapper reaches into directly.
             */
            public static final class FragmentsMapper {
                final AddressResponseFields.AddressResponseMapper addressResponseFieldsMapper = new AddressResponseFields.AddressResponseMapper();
            }

            @Override
            public final String toString() {
                if (cachedString == null) {
                    cachedString = "Fragments{" + "addressResponseFields=" + addressResponseFields + "}";
                }
                return cachedString;
            }

            @Override
            public final boolean equals(Object object) {
                if (object == this) {
                    return true;
                }
                if (object instanceof Fragments) {
                    Fragments another = (Fragments) object;
                    // Compares only the wrapped fragment, which is never null.
                    return this.addressResponseFields.equals(another.addressResponseFields);
                }
                return false;
            }

            @Override
            public final int hashCode() {
                // h = 1000003 ^ hash of the fragment, computed once and cached.
                if (!hashCodeComputed) {
                    int h = 1;
                    h *= 1000003;
                    h ^= addressResponseFields.hashCode();
                    cachedHashCode = h;
                    hashCodeComputed = true;
                }
                return cachedHashCode;
            }
        }

        /**
         * The text includes the fragment wrapper's own cached toString.
         */
        @Override
        public final String toString() {
            if (cachedString == null) {
                cachedString = "BillingAddressResponse{" + "__typename=" + typename + ", " + "fragments=" + fragments + "}";
            }
            return cachedString;
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (object instanceof BillingAddressResponse) {
                BillingAddressResponse another = (BillingAddressResponse) object;
                // Compares typename and fragments directly, since both are non-null by
                // construction.
                return this.typename.equals(another.typename) && this.fragments.equals(another.fragments);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Same two-field fold as the delivery address, so equal field values give equal hashes
            // across both classes even though equals never matches across them.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= fragments.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }
    }

    /**
     * Outcome of handing the order on: a status plus two optional strings. As in every class here,
     * only __typename is required.
     */
    public static final class OrderManagerResponse {
        /**
         * Four entries read and written by index. status is declared as a string and turned into
         * OrderStatus only while reading.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("status", "status", null, true, Collections.emptyList()), ResponseField.forString("redirectUrl", "redirectUrl", null, true, Collections.emptyList()), ResponseField.forString("guestAccessToken", "guestAccessToken", null, true, Collections.emptyList())};
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;
        final String typename;
        /**
         * Null when the reply has no status string; otherwise it is whatever
         * OrderStatus.fromString returns for it.
         */
        final OrderStatus status;
        final String redirectUrl;
        final String guestAccessToken;

        public OrderManagerResponse(String typename, OrderStatus status, String redirectUrl, String guestAccessToken) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.status = status;
            this.redirectUrl = redirectUrl;
            this.guestAccessToken = guestAccessToken;
        }

        public final OrderStatus getStatus() {
            return status;
        }

        public final String getRedirectUrl() {
            return redirectUrl;
        }

        public static final class Mapper implements ResponseFieldMapper<OrderManagerResponse> {
            @Override
            public final OrderManagerResponse map(ResponseReader reader) {
                return readFrom(reader);
            }

            /**
             * Static, and called directly by SingleStepOrderSheetSubmit.Mapper; map forwards here.
             * It reads the four fields in FIELDS order.
             */
            public static OrderManagerResponse readFrom(ResponseReader reader) {
                final String typename = reader.readString(FIELDS[0]);
                // status is converted with fromString, unlike the other enums here, which use
                // fromValue; when writing, Data's marshaller uses status.rawValue.
                String value = reader.readString(FIELDS[1]);
                final OrderStatus status = value != null ? OrderStatus.fromString(value) : null;
                final String redirectUrl = reader.readString(FIELDS[2]);
                final String guestAccessToken = reader.readString(FIELDS[3]);
                return new OrderManagerResponse(typename, status, redirectUrl, guestAccessToken);
            }
        }

        @Override
        public final String toString() {
            if (cachedString == null) {
                // Embeds both optional strings as read, printing "null" for absent ones.
                cachedString = "OrderManagerResponse{" + "__typename=" + typename + ", " + "status=" + status + ", " + "redirectUrl=" + redirectUrl + ", " + "guestAccessToken=" + guestAccessToken + "}";
            }
            return cachedString;
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (object instanceof OrderManagerResponse) {
                OrderManagerResponse another = (OrderManagerResponse) object;
                // Null-aware comparison for the three optional fields, direct equals for typename.
                return this.typename.equals(another.typename) && (this.status == null ? another.status == null : this.status.equals(another.status)) && (this.redirectUrl == null ? another.redirectUrl == null : this.redirectUrl.equals(another.redirectUrl)) && (this.guestAccessToken == null ? another.guestAccessToken == null : this.guestAccessToken.equals(another.guestAccessToken));
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Folds four fields as ((((1000003 ^ t) * 1000003 ^ s) * 1000003 ^ r) * 1000003) ^ g,
            // wrapping on int overflow; a null field contributes 0.
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= status == null ? 0 : status.hashCode();
                h *= 1000003;
                h ^= redirectUrl == null ? 0 : redirectUrl.hashCode();
                h *= 1000003;
                h ^= guestAccessToken == null ? 0 : guestAccessToken.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }
    }

    /**
     * Carries the single operation input in two forms: as a name-to-value map, and as a marshaller
     * that writes it under the key "request".
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Transient, so Java serialization skips the map; the request field is still kept.
         */
        private final transient Map<String, Object> variableValues;
        final OrderRequest request;

        Variables(OrderRequest request) {
            // A LinkedHashMap keeps insertion order, so the entries of valueMap come out in the
            // order they were put.
            variableValues = new LinkedHashMap<String, Object>();
            this.request = request;
            // The key must match the variable name used in queryDocument and in Data.FIELDS'
            // argument map, or the request will not bind to $request.
            variableValues.put("request", request);
        }

        @Override
        public final Map<String, Object> valueMap() {
            // Returns a read-only view of the live map: callers cannot change it, and since
            // nothing writes to it after construction, the view stays fixed.
            return Collections.unmodifiableMap(variableValues);
        }

        @Override
        public final InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public final void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the same request held in valueMap, under the same key, through
                    // OrderRequestMarshaller; any IOException it throws passes straight to the
                    // caller.
                    writer.writeObject("request", new OrderRequestMarshaller(request));
                }
            };
        }
    }
}
