/*
 * Base for objects that keep their values in a map keyed by field. Subclasses list the permitted
 * keys in availableFields, and put throws IllegalArgumentException for any other key. Subclasses
 * writing the protected map directly skip that check.
 */
package com.jalberix.wialon.data.model.item

abstract class MappedData<K, V> {

    protected abstract val availableFields: Set<K>

    protected val fields: MutableMap<K, V> = mutableMapOf()

    private fun check(field: K) {
        if (!availableFields.contains(field)) {
            throw IllegalArgumentException(this::class.java.simpleName + " doesn't have $field. \n" +
                    "Available fields: $availableFields")
        }
    }

    fun put(field: K, value: V) {
        check(field)
        fields[field] = value
    }

    // Separate JVM name, as the getter of the fields property is already getFields()
    @JvmName("getFieldKeys")
    fun getFields() = fields.keys

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    operator fun get(field: K): V? = fields[field]

    /**
     * Keeps only entries with non-null values, so {A=1, B=null} yields {A=1}.
     */
    val notNullFields: Map<K, V?> get() = fields.filterKeys { fields[it] != null }

}
