/*
 * Describes one GraphQL mutation that sends a required orderHashId string and reads back a nested
 * order manager response with an optional status. Callers build it through the constructor or
 * through Builder, and both reject a null id before storing it in OrderSheetCompleteVariables.
 * Parsing runs from Data.OrderSheetCompleteDataMapper to OrderSheetCompleteMapper to
 * OrderManagerResponseMapper, and each reads fields by index from its class's static FIELDS array.
 * Data.marshaller walks the same arrays in the same order to write the tree back, so FIELDS,
 * queryDocument, the mappers and the marshaller must change together.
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

public final class OrderSheetCompleteMutation implements Mutation {
	/**
	 * One shared instance is returned by name(), and its name matches the operation name written
	 * in queryDocument.
	 */
	public static final OperationName OPERATION_NAME = new OperationName() {
		public final String name() {
			return "OrderSheetComplete";
		}
	};

	private final OrderSheetCompleteVariables variables;

	/**
	 * The cast is unchecked, so any Operation.Data other than this file's Data throws
	 * ClassCastException here.
	 */
	public final Object wrapData(Operation.Data data) {
		return (Data) data;
	}

	/**
	 * The id is checked here because OrderSheetCompleteVariables does no null check of its own.
	 */
	public OrderSheetCompleteMutation(String orderHashId) {
		Utils.checkNotNull(orderHashId, "orderHashId == null");
		variables = new OrderSheetCompleteVariables(orderHashId);
	}

	/**
	 * A new mapper is made on each call; it holds only child mappers, never parsed data.
	 */
	public final ResponseFieldMapper<Data> responseFieldMapper() {
		return new Data.OrderSheetCompleteDataMapper();
	}

	public static Builder builder() {
		return new Builder();
	}

	public final OperationName name() {
		return OPERATION_NAME;
	}

	public final Operation.Variables variables() {
		return variables;
	}

	/**
	 * Every selected object asks for __typename because the model classes require a non-null
	 * typename, and the selected names are the response names the FIELDS arrays read.
	 */
	public final String queryDocument() {
		return "mutation OrderSheetComplete($orderHashId: String!) {\n"
				+ "  orderSheetComplete(orderHashId: $orderHashId) {\n" + "    __typename\n"
				+ "    orderManagerResponse {\n" + "      __typename\n" + "      status\n" + "    }\n" + "  }\n"
				+ "}";
	}

	public final String operationId() {
		return "9a120cbe64ae53c9f2958cb97e9be2d7bff030a450bb7f55bb0f7532263eb2d6";
	}

	public static final class OrderManagerResponse {
		/**
		 * The fourth argument marks a field optional: __typename is required and status may be
		 * null. The mapper reads these entries at index 0 and then 1.
		 */
		static final ResponseField[] FIELDS = { ResponseField.forString("__typename", "__typename", null, false,
				Collections.emptyList()), ResponseField.forString("status", "status", null, true, Collections.emptyList()) };

		final String typename;

		final OrderStatus status;

		/**
		 * The cached string and hash stay valid for the object's lifetime because both data fields
		 * are final; two threads that race here both compute the same value.
		 */
		private volatile String cachedToString;

		private volatile int cachedHashCode;

		/**
		 * This flag is set after cachedHashCode, and because both are volatile, a thread that sees
		 * true also sees the stored hash.
		 */
		private volatile boolean hashCodeComputed;

		public OrderManagerResponse(String typename, OrderStatus status) {
			this.typename = Utils.checkNotNull(typename, "__typename == null");
			this.status = status;
		}

		public final OrderStatus getStatus() {
			return this.status;
		}

		public final String toString() {
			if (cachedToString == null) {
				cachedToString = "OrderManagerResponse{" + "__typename=" + typename + ", " + "status=" + status + "}";
			}
			return cachedToString;
		}

		public final boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			// typename is never null here, since the constructor rejects it, so only status needs
			// the null-aware comparison.
			if (o instanceof OrderManagerResponse) {
				OrderManagerResponse that = (OrderManagerResponse) o;
				return (this.typename.equals(that.typename))
						&& ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
			}
			return false;
		}

		public final int hashCode() {
			if (!hashCodeComputed) {
				// Each field is mixed in as h = (h * 1000003) ^ fieldHash, and int overflow wraps;
				// a null status adds 0 after the second multiply, so the result is just the
				// multiplied typename term.
				int h = 1;
				h *= 1000003;
				h ^= this.typename.hashCode();
				h *= 1000003;
				h ^= ((this.status == null) ? 0 : this.status.hashCode());
				cachedHashCode = h;
				hashCodeComputed = true;
			}
			return cachedHashCode;
		}

		public static final class OrderManagerResponseMapper implements ResponseFieldMapper {
			public OrderManagerResponse map(ResponseReader reader) {
				String typename = reader.readString(FIELDS[0]);
				// A null raw value leaves status null; only a present string goes through
				// OrderStatus.fromString.
				OrderStatus status = null;
				String value = reader.readString(FIELDS[1]);
				if (value != null) {
					status = OrderStatus.fromString(value);
				}
				return new OrderManagerResponse(typename, status);
			}
		}
	}

	public static final class OrderSheetComplete {
		/**
		 * orderManagerResponse is optional and is read as a nested object that has its own FIELDS
		 * array.
		 */
		static final ResponseField[] FIELDS = { ResponseField.forString("__typename", "__typename", null, false,
				Collections.emptyList()), ResponseField.forObject("orderManagerResponse", "orderManagerResponse", null,
						true, Collections.emptyList()) };

		final String typename;

		final OrderManagerResponse orderManagerResponse;

		private volatile String cachedToString;

		private volatile int cachedHashCode;

		private volatile boolean hashCodeComputed;

		public OrderSheetComplete(String typename, OrderManagerResponse orderManagerResponse) {
			this.typename = Utils.checkNotNull(typename, "__typename == null");
			this.orderManagerResponse = orderManagerResponse;
		}

		public final OrderManagerResponse getOrderManagerResponse() {
			return this.orderManagerResponse;
		}

		public final String toString() {
			if (cachedToString == null) {
				cachedToString = "OrderSheetComplete{" + "__typename=" + typename + ", " + "orderManagerResponse="
						+ orderManagerResponse + "}";
			}
			return cachedToString;
		}

		public final boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof OrderSheetComplete) {
				OrderSheetComplete that = (OrderSheetComplete) o;
				return (this.typename.equals(that.typename))
						&& ((this.orderManagerResponse == null) ? (that.orderManagerResponse == null)
								: this.orderManagerResponse.equals(that.orderManagerResponse));
			}
			return false;
		}

		public final int hashCode() {
			if (!hashCodeComputed) {
				int h = 1;
				h *= 1000003;
				h ^= this.typename.hashCode();
				h *= 1000003;
				h ^= ((this.orderManagerResponse == null) ? 0 : this.orderManagerResponse.hashCode());
				cachedHashCode = h;
				hashCodeComputed = true;
			}
			return cachedHashCode;
		}

		public static final class OrderSheetCompleteMapper implements ResponseFieldMapper {
			/**
			 * One child mapper is created with this mapper and reused for every nested object it
			 * reads.
			 */
			final OrderManagerResponse.OrderManagerResponseMapper orderManagerResponseMapper = new OrderManagerResponse.OrderManagerResponseMapper();

			public final OrderSheetComplete map(ResponseReader reader) {
				String typename = reader.readString(FIELDS[0]);
				// Reading the nested object is handed to the child mapper, which reads from the
				// reader it is passed.
				OrderManagerResponse orderManagerResponse = reader.readObject(FIELDS[1],
						new ResponseReader.ObjectReader<OrderManagerResponse>() {
							public final OrderManagerResponse read(ResponseReader reader) {
								return orderManagerResponseMapper.map(reader);
							}
						});
				return new OrderSheetComplete(typename, orderManagerResponse);
			}
		}
	}

	public static final class Data implements Operation.Data {
		/**
		 * The single argument is described as a reference to the operation variable orderHashId
		 * rather than as a literal value, so it must keep the variable name declared in
		 * queryDocument.
		 */
		static final ResponseField[] FIELDS = {
				ResponseField.forObject("orderSheetComplete", "orderSheetComplete",
						Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(1).put("orderHashId",
								Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
										.put("kind", "Variable").put("variableName", "orderHashId").build())).build()),
						true, Collections.emptyList()) };

		final OrderSheetComplete orderSheetComplete;

		private volatile String cachedToString;

		private volatile int cachedHashCode;

		private volatile boolean hashCodeComputed;

		/**
		 * A null value is allowed because FIELDS marks orderSheetComplete as optional.
		 */
		public Data(OrderSheetComplete orderSheetComplete) {
			this.orderSheetComplete = orderSheetComplete;
		}

		public final OrderSheetComplete getOrderSheetComplete() {
			return this.orderSheetComplete;
		}

		/**
		 * The anonymous marshallers nest in the same shape as the mappers: typename first, then
		 * the child object or null, each written with the same FIELDS entry that is used for
		 * reading.
		 */
		public final ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				public final void marshal(ResponseWriter writer) {
					final OrderSheetComplete orderSheetComplete = Data.this.orderSheetComplete;
					writer.writeObject(FIELDS[0],
							(orderSheetComplete != null)
									? new ResponseFieldMarshaller() {
										public final void marshal(ResponseWriter writer) {
											writer.writeString(OrderSheetCompleteMutation.OrderSheetComplete.FIELDS[0],
													orderSheetComplete.typename);
											final OrderManagerResponse orderManagerResponse = orderSheetComplete.orderManagerResponse;
											writer.writeObject(OrderSheetCompleteMutation.OrderSheetComplete.FIELDS[1],
													(orderManagerResponse != null)
															? new ResponseFieldMarshaller() {
																public final void marshal(ResponseWriter writer) {
																	writer.writeString(
																			OrderSheetCompleteMutation.OrderManagerResponse.FIELDS[0],
																			orderManagerResponse.typename);
																	// The enum is written as its rawValue, or as null
																	// when it is absent, so a round trip through
																	// OrderManagerResponseMapper gives back the same
																	// status.
																	writer.writeString(
																			OrderSheetCompleteMutation.OrderManagerResponse.FIELDS[1],
																			(orderManagerResponse.status != null)
																					? orderManagerResponse.status.rawValue
																					: null);
																}
															} : null);
										}
									}
									: null);
				}
			};
		}

		public final String toString() {
			if (cachedToString == null) {
				cachedToString = "Data{" + "orderSheetComplete=" + orderSheetComplete + "}";
			}
			return cachedToString;
		}

		public final boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof Data) {
				Data that = (Data) o;
				return (this.orderSheetComplete == null) ? (that.orderSheetComplete == null)
						: this.orderSheetComplete.equals(that.orderSheetComplete);
			}
			return false;
		}

		public final int hashCode() {
			if (!hashCodeComputed) {
				// With a null orderSheetComplete the result is 1 * 1000003 ^ 0 = 1000003, so every
				// empty Data shares that hash.
				int h = 1;
				h *= 1000003;
				h ^= ((this.orderSheetComplete == null) ? 0 : this.orderSheetComplete.hashCode());
				cachedHashCode = h;
				hashCodeComputed = true;
			}
			return cachedHashCode;
		}

		public static final class OrderSheetCompleteDataMapper implements ResponseFieldMapper {
			final OrderSheetCompleteMutation.OrderSheetComplete.OrderSheetCompleteMapper orderSheetCompleteMapper = new OrderSheetCompleteMutation.OrderSheetComplete.OrderSheetCompleteMapper();

			/**
			 * The result is a possibly null OrderSheetComplete wrapped in a new Data.
			 */
			public final Object map(ResponseReader reader) {
				OrderSheetCompleteMutation.OrderSheetComplete orderSheetComplete = reader.readObject(
						OrderSheetCompleteMutation.Data.FIELDS[0],
						new ResponseReader.ObjectReader<OrderSheetCompleteMutation.OrderSheetComplete>() {
							public final OrderSheetCompleteMutation.OrderSheetComplete read(ResponseReader reader) {
								return orderSheetCompleteMapper.map(reader);
							}
						});
				return new Data(orderSheetComplete);
			}
		}
	}

	public static final class OrderSheetCompleteVariables extends Operation.Variables {
		/**
		 * transient keeps the map out of Java serialization; it holds the single orderHashId entry
		 * put in by the constructor.
		 */
		private final transient Map<String, Object> valuesMap = new LinkedHashMap<String, Object>();

		final String orderHashId;

		/**
		 * This constructor is package-private and does no null check; the public paths check
		 * first.
		 */
		OrderSheetCompleteVariables(String orderHashId) {
			this.orderHashId = orderHashId;
			this.valuesMap.put("orderHashId", orderHashId);
		}

		/**
		 * Callers get a read-only view, so they cannot change the values sent with the request.
		 */
		public final Map<String, Object> valueMap() {
			return Collections.unmodifiableMap(this.valuesMap);
		}

		public final InputFieldMarshaller marshaller() {
			return new InputFieldMarshaller() {
				// The key written here must match the key in valuesMap and the variable name in
				// queryDocument.
				public final void marshal(InputFieldWriter writer) throws IOException {
					writer.writeString("orderHashId", OrderSheetCompleteMutation.OrderSheetCompleteVariables.this.orderHashId);
				}
			};
		}
	}

	public static final class Builder {
		private String orderHashId;

		Builder() {
		}

		/**
		 * Null is accepted here and rejected only when build is called.
		 */
		public final Builder setOrderHashId(String orderHashId) {
			this.orderHashId = orderHashId;
			return this;
		}

		public final OrderSheetCompleteMutation build() {
			// An unset id fails at this point, before the mutation constructor runs its own
			// identical check.
			Utils.checkNotNull(this.orderHashId, "orderHashId == null");
			return new OrderSheetCompleteMutation(this.orderHashId);
		}
	}
}
