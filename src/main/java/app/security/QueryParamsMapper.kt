/*
 * Turns snapshot items into a map from item name to that item's entries as key-value pairs. A
 * repeated name or key keeps only the last one.
 */
package app.security

class QueryParamsMapper {
    companion object {
        fun toQueryMap(queries: List<Snapshot.Item>): Map<String, Map<String, String>> =
            queries.associate { item -> item.name to toParameterMap(item.entries) }

        private fun toParameterMap(links: List<Snapshot.Item.Entry>): Map<String, String> =
            links.associate { link -> link.key to link.value }
    }
}
