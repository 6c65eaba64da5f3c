/*
 * Describes a GraphQL query that takes no variables and reads the user's acceptedTerms and
 * verifiedEmail flags and a list of addresses whose fields come from the addressFields fragment.
 * Parsing starts in Data.UserDetailsDataMapper and passes to UserdetailsMapper, which maps each
 * list item through AddressMapper. AddressMapper hands the fragment part to the AddressFields
 * mapper held by Fragments.FragmentsMapper. Data.marshaller writes the same tree back in FIELDS
 * order and delegates each address's fragment to AddressFields's own marshaller. The model classes
 * keep final fields and cache toString and hashCode after their first use.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class UserDetailsQuery implements Query {
	public static final OperationName OPERATION_NAME = new OperationName() {
		public final String name() {
			return "UserDetailsQuery";
		}
	};

	/**
	 * The query document declares no variables, so the shared empty instance is used.
	 */
	private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

	/**
	 * The cast is unchecked, so passing another operation's Data throws ClassCastException.
	 */
	public final Object wrapData(Operation.Data data) {
		return (Data) data;
	}

	public final Operation.Variables variables() {
		return this.variables;
	}

	public final ResponseFieldMapper<Data> responseFieldMapper() {
		return new Data.UserDetailsDataMapper();
	}

	public static Builder builder() {
		return new Builder();
	}

	public final OperationName name() {
		return OPERATION_NAME;
	}

	public final String queryDocument() {
		// The fragment definition is sent in the same document because the addresses selection
		// spreads ...addressFields. Its field list is what AddressFields parses, so the two must
		// change together.
		return "query UserDetailsQuery {\n" + "  userdetails {\n" + "    __typename\n" + "    acceptedTerms\n"
				+ "    addresses {\n" + "      __typename\n" + "      ...addressFields\n" + "    }\n"
				+ "    verifiedEmail\n" + "  }\n" + "}\n" + "fragment addressFields on Address {\n"
				+ "  __typename\n" + "  id\n" + "  uid\n" + "  lastName\n" + "  firstName\n" + "  salutation\n"
				+ "  supplement\n" + "  street\n" + "  postalCode\n" + "  city\n" + "  country\n"
				+ "  defaultBillingAddress\n" + "  defaultDeliveryAddress\n" + "}";
	}

	public final String operationId() {
		return "090361daafc4f98e14d647ddca0c950f404483bce992d2b5bbefa56d1bfcb1bb";
	}

	public static final class Address {
		/**
		 * Entry 1 is a fragment marker with the type condition Address; readConditional uses it to
		 * pass the concrete __typename to the conditional reader.
		 */
		static final ResponseField[] FIELDS = { ResponseField.forString("__typename", "__typename", null, false,
				Collections.emptyList()), ResponseField.forFragment("__typename", "__typename",
						Arrays.asList(new String[] { "Address" })) };

		final String typename;

		/**
		 * This field is required: the constructor rejects null, so a built Address always carries
		 * its fragment data.
		 */
		public final Fragments fragments;

		private volatile String cachedToString;

		private volatile int cachedHashCode;

		private volatile boolean hashCodeComputed;

		public Address(String typename, Fragments fragments) {
			this.typename = Utils.checkNotNull(typename, "__typename == null");
			this.fragments = Utils.checkNotNull(fragments, "fragments == null");
		}

		public final Fragments getFragments() {
			return this.fragments;
		}

		public final String toString() {
			if (cachedToString == null) {
				cachedToString = "Address{" + "__typename=" + typename + ", " + "fragments=" + fragments + "}";
			}
			return cachedToString;
		}

		public final boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof Address) {
				Address that = (Address) o;
				// Both fields are non-null by construction, so they are compared directly with no
				// null checks.
				return (this.typename.equals(that.typename)) && (this.fragments.equals(that.fragments));
			}
			return false;
		}

		public final int hashCode() {
			if (!hashCodeComputed) {
				// With a worked sequence, h starts at 1, becomes 1000003, is XORed with the
				// typename hash, is multiplied again with int overflow wrapping, and is then XORed
				// with the fragments hash.
				int h = 1;
				h *= 1000003;
				h ^= this.typename.hashCode();
				h *= 1000003;
				h ^= this.fragments.hashCode();
				cachedHashCode = h;
				hashCodeComputed = true;
			}
			return cachedHashCode;
		}

		public static final class AddressMapper implements ResponseFieldMapper {
			/**
			 * This field holds a FragmentsMapper even though it is named addressMapper; only its
			 * addressFieldsMapper is used, in the conditional read below.
			 */
			final UserDetailsQuery.Address.Fragments.FragmentsMapper addressMapper = new UserDetailsQuery.Address.Fragments.FragmentsMapper();

			public final Address map(ResponseReader reader) {
				String typename = reader.readString(FIELDS[0]);
				UserDetailsQuery.Address.Fragments fragments = reader.readConditional(FIELDS[1],
						new ResponseReader.ConditionalTypeReader<UserDetailsQuery.Address.Fragments>() {
							public final UserDetailsQuery.Address.Fragments read(String conditionalType,
									ResponseReader reader) {
								// the addressFields fragment is only read when the type condition matches
								AddressFields addressFields = AddressFields.POSSIBLE_TYPES.contains(conditionalType)
										? UserDetailsQuery.Address.AddressMapper.this.addressMapper.addressFieldsMapper
												.map(reader)
										: null;
								// When the type condition does not match, addressFields is null
								// and checkNotNull throws, so the whole read fails rather than
								// building a Fragments with no data.
								return new UserDetailsQuery.Address.Fragments(
										Utils.checkNotNull(addressFields, "addressFields == null"));
							}
						});
				return new Address(typename, fragments);
			}
		}

		public static final class Fragments {
			/**
			 * This field is required, so equals and hashCode below call it without null checks.
			 */
			public final AddressFields addressFields;

			private volatile String cachedToString;

			private volatile int cachedHashCode;

			private volatile boolean hashCodeComputed;

			public Fragments(AddressFields addressFields) {
				this.addressFields = Utils.checkNotNull(addressFields, "addressFields == null");
			}

			public final AddressFields getAddressFields() {
				return this.addressFields;
			}

			public final String toString() {
				if (cachedToString == null) {
					cachedToString = "Fragments{" + "addressFields=" + addressFields + "}";
				}
				return cachedToString;
			}

			public final boolean equals(Object o) {
				if (o == this) {
					return true;
				}
				if (o instanceof Fragments) {
					Fragments that = (Fragments) o;
					return this.addressFields.equals(that.addressFields);
				}
				return false;
			}

			public final int hashCode() {
				if (!hashCodeComputed) {
					int h = 1;
					h *= 1000003;
					h ^= this.addressFields.hashCode();
					cachedHashCode = h;
					hashCodeComputed = true;
				}
				return cachedHashCode;
			}

			/**
			 * This class does not implement ResponseFieldMapper; it only holds the child mapper
			 * that AddressMapper reaches through its field.
			 */
			public static final class FragmentsMapper {
				final AddressFields.AddressFieldsMapper addressFieldsMapper = new AddressFields.AddressFieldsMapper();
			}
		}
	}

	public static final class Userdetails {
		/**
		 * The mapper reads entries 0 to 3 in this order and the marshaller writes them in the same
		 * order. All of them except __typename are optional.
		 */
		static final ResponseField[] FIELDS = {
				ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),

				ResponseField.forBoolean("acceptedTerms", "acceptedTerms", null, true, Collections.emptyList()),

				ResponseField.forList("addresses", "addresses", null, true, Collections.emptyList()),

				ResponseField.forBoolean("verifiedEmail", "verifiedEmail", null, true, Collections.emptyList()) };

		final String typename;

		final Boolean acceptedTerms;

		/**
		 * A null list and an empty list are not equal under equals, because a null field matches
		 * only another null field.
		 */
		public final List<Address> addresses;

		final Boolean verifiedEmail;

		private volatile String cachedToString;

		private volatile int cachedHashCode;

		private volatile boolean hashCodeComputed;

		public Userdetails(String typename, Boolean acceptedTerms, List<Address> addresses, Boolean verifiedEmail) {
			this.typename = Utils.checkNotNull(typename, "__typename == null");
			this.acceptedTerms = acceptedTerms;
			// The list reference is stored as given, so it must not change after construction;
			// toString and hashCode cache their results on first use.
			this.addresses = addresses;
			this.verifiedEmail = verifiedEmail;
		}

		public final List<Address> getAddresses() {
			return this.addresses;
		}

		public final String toString() {
			if (cachedToString == null) {
				cachedToString = "Userdetails{" + "__typename=" + typename + ", " + "acceptedTerms=" + acceptedTerms
						+ ", " + "addresses=" + addresses + ", " + "verifiedEmail=" + verifiedEmail + "}";
			}
			return cachedToString;
		}

		public final boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof Userdetails) {
				Userdetails that = (Userdetails) o;
				return (this.typename.equals(that.typename))
						&& ((this.acceptedTerms == null) ? (that.acceptedTerms == null)
								: this.acceptedTerms.equals(that.acceptedTerms))
						&& ((this.addresses == null) ? (that.addresses == null) : this.addresses.equals(that.addresses))
						&& ((this.verifiedEmail == null) ? (that.verifiedEmail == null)
								: this.verifiedEmail.equals(that.verifiedEmail));
			}
			return false;
		}

		public final int hashCode() {
			if (!hashCodeComputed) {
				int h = 1;
				h *= 1000003;
				h ^= this.typename.hashCode();
				h *= 1000003;
				h ^= ((this.acceptedTerms == null) ? 0 : this.acceptedTerms.hashCode());
				h *= 1000003;
				// List hashCode depends on element order and on each Address hash. Two users with
				// the same addresses in a different order hash differently and are not equal.
				h ^= ((this.addresses == null) ? 0 : this.addresses.hashCode());
				h *= 1000003;
				h ^= ((this.verifiedEmail == null) ? 0 : this.verifiedEmail.hashCode());
				cachedHashCode = h;
				hashCodeComputed = true;
			}
			return cachedHashCode;
		}

		public static final class UserdetailsMapper implements ResponseFieldMapper {
			final UserDetailsQuery.Address.AddressMapper addressMapper = new UserDetailsQuery.Address.AddressMapper();

			public final Userdetails map(ResponseReader reader) {
				String typename = reader.readString(FIELDS[0]);
				// readBoolean gives a boxed Boolean, which stays null when the field is absent or
				// null.
				Boolean acceptedTerms = reader.readBoolean(FIELDS[1]);
				// Each list item is read as an object and passed to the one AddressMapper created
				// with this mapper.
				List<UserDetailsQuery.Address> addresses = reader.readList(FIELDS[2],
						new ResponseReader.ListReader<UserDetailsQuery.Address>() {
							public final UserDetailsQuery.Address read(ResponseReader.ListItemReader listItem) {
								return (UserDetailsQuery.Address) listItem.readObject(
										new ResponseReader.ObjectReader<UserDetailsQuery.Address>() {
											public final UserDetailsQuery.Address read(ResponseReader reader) {
												return UserDetailsQuery.Userdetails.UserdetailsMapper.this.addressMapper
														.map(reader);
											}
										});
							}
						});
				Boolean verifiedEmail = reader.readBoolean(FIELDS[3]);
				return new Userdetails(typename, acceptedTerms, addresses, verifiedEmail);
			}
		}
	}

	public static final class Data implements Operation.Data {
		static final ResponseField[] FIELDS = { ResponseField.forObject("userdetails", "userdetails", null,
				true, Collections.emptyList()) };

		public final UserDetailsQuery.Userdetails userdetails;

		private volatile String cachedToString;

		private volatile int cachedHashCode;

		private volatile boolean hashCodeComputed;

		public Data(UserDetailsQuery.Userdetails userdetails) {
			this.userdetails = userdetails;
		}

		public final UserDetailsQuery.Userdetails getUserdetails() {
			return this.userdetails;
		}

		/**
		 * The nesting matches the mappers: userdetails is written as null when absent, and its
		 * four fields are written in FIELDS order.
		 */
		public final ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				public final void marshal(ResponseWriter writer) {
					final UserDetailsQuery.Userdetails userdetails = UserDetailsQuery.Data.this.userdetails;
					writer.writeObject(FIELDS[0],
							(userdetails != null)
									? new ResponseFieldMarshaller() {
										public final void marshal(ResponseWriter writer) {
											writer.writeString(UserDetailsQuery.Userdetails.FIELDS[0], userdetails.typename);
											writer.writeBoolean(UserDetailsQuery.Userdetails.FIELDS[1],
													userdetails.acceptedTerms);
											// Each item is cast back to Address, so the list must
											// hold only Address instances.
											writer.writeList(UserDetailsQuery.Userdetails.FIELDS[2], userdetails.addresses,
													new ResponseWriter.ListWriter() {
														public final void write(Object listItem,
																ResponseWriter.ListItemWriter listItemWriter) {
															final UserDetailsQuery.Address address2 = (UserDetailsQuery.Address) listItem;
															listItemWriter
																	.writeObject(new ResponseFieldMarshaller() {
																		public final void marshal(ResponseWriter writer) {
																			writer.writeString(
																					UserDetailsQuery.Address.FIELDS[0],
																					address2.typename);
																			// The fragment's fields are written into the same
																			// object as __typename, with no nested key, because
																			// readConditional reads them from that same level.
																			final UserDetailsQuery.Address.Fragments fragments = address2.fragments;

																			new ResponseFieldMarshaller() {
																				public final void marshal(
																						ResponseWriter writer) {
																					if (fragments.addressFields != null) {
																						fragments.addressFields
																								.marshaller()
																								.marshal(writer);
																					}
																				}
																			}.marshal(writer);
																		}
																	});
														}
													});
											writer.writeBoolean(UserDetailsQuery.Userdetails.FIELDS[3],
													userdetails.verifiedEmail);
										}
									} : null);
				}
			};
		}

		public final String toString() {
			if (cachedToString == null) {
				cachedToString = "Data{" + "userdetails=" + userdetails + "}";
			}
			return cachedToString;
		}

		public final boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof Data) {
				Data that = (Data) o;
				return (this.userdetails == null) ? (that.userdetails == null)
						: this.userdetails.equals(that.userdetails);
			}
			return false;
		}

		public final int hashCode() {
			if (!hashCodeComputed) {
				int h = 1;
				h *= 1000003;
				// With a null userdetails the hash is 1 * 1000003 ^ 0 = 1000003, the same for
				// every empty Data.
				h ^= ((this.userdetails == null) ? 0 : this.userdetails.hashCode());
				cachedHashCode = h;
				hashCodeComputed = true;
			}
			return cachedHashCode;
		}

		public static final class UserDetailsDataMapper implements ResponseFieldMapper {
			final UserDetailsQuery.Userdetails.UserdetailsMapper userdetailsMapper = new UserDetailsQuery.Userdetails.UserdetailsMapper();

			/**
			 * A null userdetails is kept as null inside Data, which FIELDS allows by marking it
			 * optional.
			 */
			public final Object map(ResponseReader reader) {
				UserDetailsQuery.Userdetails userdetails = reader.readObject(
						UserDetailsQuery.Data.FIELDS[0],

						new ResponseReader.ObjectReader<UserDetailsQuery.Userdetails>() {
							public final UserDetailsQuery.Userdetails read(ResponseReader reader) {
								return UserDetailsQuery.Data.UserDetailsDataMapper.this.userdetailsMapper
										.map(reader);
							}
						});
				return new Data(userdetails);
			}
		}
	}

	public static final class Builder {
		Builder() {
		}

		/**
		 * This method is static and needs no Builder instance; because the query has no inputs,
		 * there is nothing to validate before construction.
		 */
		public static UserDetailsQuery build() {
			return new UserDetailsQuery();
		}
	}
}
