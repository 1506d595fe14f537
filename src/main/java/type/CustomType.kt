package type

import com.apollographql.apollo.api.ScalarType

/**
 * The schema's custom scalars and the classes they are read into. A client reading a DATETIME
 * field needs a CustomTypeAdapter for it (ApolloClient.Builder.addCustomTypeAdapter).
 */
enum class CustomType : ScalarType {
  DATETIME {
    override fun typeName(): String = "DateTime"

    override fun className(): String = "java.util.Date"
  },

  ID {
    override fun typeName(): String = "ID"

    override fun className(): String = "kotlin.String"
  }
}
