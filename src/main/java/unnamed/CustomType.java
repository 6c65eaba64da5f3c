/*
 * Declares two custom scalars. Each pairs its schema type name with the Java class that carries
 * its values: Long for LONG and String for ID.
 */
package unnamed;

import com.apollographql.apollo.api.ScalarType;

/**
 * Custom scalar types used by the client
 */
public enum CustomType implements ScalarType {
  LONG {
    @Override
    public Class javaType() {
      return Long.class;
    }

    @Override
    public String typeName() {
      return "Long";
    }
  },
  ID {
    @Override
    public Class javaType() {
      return String.class;
    }

    @Override
    public String typeName() {
      return "ID";
    }
  };
}
