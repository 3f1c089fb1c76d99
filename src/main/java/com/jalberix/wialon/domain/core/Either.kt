/*
 * Result type of the use cases; the free functions and the extensions both wrap a value as one
 * side.
 */
package com.jalberix.wialon.domain.core

/**
 * A value of one of two types: [Left] holds a failure, [Right] a result
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    val isLeft get() = this is Left<L>
    val isRight get() = this is Right<R>

    /**
     * Returns whatever the chosen callback returned, typed Any, so callers mostly use it for its
     * effects.
     */
    fun either(fnL: (L) -> Any, fnR: (R) -> Any): Any =
        when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }
}

fun <L> left(a: L): Either<L, Nothing> = Either.Left(a)

fun <R> right(b: R): Either<Nothing, R> = Either.Right(b)

/**
 * JvmName keeps these extensions apart from the top-level left and right, whose JVM signatures
 * would otherwise clash.
 */
@JvmName("toLeft")
fun <L> L.left(): Either<L, Nothing> = Either.Left(this)

@JvmName("toRight")
fun <R> R.right(): Either<Nothing, R> = Either.Right(this)
