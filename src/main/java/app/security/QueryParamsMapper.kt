package app.security

class QueryParamsMapper {
    companion object {
        /**
         * A repeated query name keeps only its last parameter map; the same holds for repeated
         * link names.
         */
        fun toQueryMap(queries: List<Snapshot.Item>): Map<String, Map<String, String>> =
            queries.associate { item -> item.queryName to toParameterMap(item.parametersList) }

        private fun toParameterMap(links: List<Snapshot.Item.Link>): Map<String, String> =
            links.associate { link -> link.name to link.value }
    }
}
