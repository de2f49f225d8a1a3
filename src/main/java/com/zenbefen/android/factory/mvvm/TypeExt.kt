/*
 * Two helpers on java.lang.reflect types. One tests whether a parameterized type carries only
 * unbounded wildcards. The other rebuilds a type tree with every wildcard replaced by a bound,
 * recursing into type arguments and array components and returning classes and type variables
 * unchanged.
 */
package com.zenbefen.android.factory.mvvm

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * True when every type argument is an unbounded wildcard (`?` or `? extends Object`): such a type
 * says nothing more than its raw type.
 */
fun ParameterizedType.isWildcard(): Boolean {
    // A type with no arguments gives false, because all would be true on an empty array. For
    // example, List<?> gives true and List<? super String> gives false.
    return actualTypeArguments.isNotEmpty() && actualTypeArguments.all {
        it is WildcardType && it.lowerBounds.isEmpty() &&
                (it.upperBounds.isEmpty() || it.upperBounds[0] == Any::class.java)
    }
}

/**
 * Replaces each wildcard (`? extends X`, `? super X`) by its bound, all the way down, so Gson gets a
 * concrete type to build.
 */
fun Type.removeTypeWildcards(): Type {
    return when (this) {
        is WildcardType -> {
            // A lower bound wins over the upper one: ? super Integer becomes Integer, ? extends
            // Number becomes Number, and a wildcard with no bound at all becomes Object.
            val bound = if (lowerBounds.isNotEmpty()) lowerBounds[0] else upperBounds.firstOrNull()
            (bound ?: Any::class.java).removeTypeWildcards()
        }
        is ParameterizedType -> {
            val args = actualTypeArguments.map { it.removeTypeWildcards() }.toTypedArray()
            val owner = ownerType
            val raw = rawType
            object : ParameterizedType {
                /**
                 * Returns a copy each time, so callers cannot change the stored arguments.
                 */
                override fun getActualTypeArguments(): Array<Type> = args.clone()
                override fun getRawType(): Type = raw
                override fun getOwnerType(): Type? = owner
            }
        }
        is GenericArrayType -> {
            val component = genericComponentType.removeTypeWildcards()
            // SAM conversion: GenericArrayType has one abstract method, getGenericComponentType,
            // which this lambda implements.
            GenericArrayType { component }
        }
        else -> this
    }
}
