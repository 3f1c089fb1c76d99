/*
 * Checks the UseCase base class and the natural-order sorting. execute runs run() off the main
 * thread and hands the Either result back on the main thread, and thrown exceptions become Failure
 * values. NaturalOrderComparator orders names that contain numbers by the numbers' value. await()
 * bridges execute to the tests: it calls execute and pumps the main looper until the callback has
 * fired.
 */
package com.jalberix.wialon.domain

import android.os.Looper
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.EnterpriseException
import com.jalberix.wialon.domain.core.LocalExpiredException
import com.jalberix.wialon.domain.core.NamedItem
import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.core.sortedWithNaturalOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UseCaseTest {

    private fun <T> UseCase<T>.await(): Either<Failure, T> {
        var result: Either<Failure, T>? = null
        var thread: Thread? = null
        // The callback records both the result and the thread it ran on, which must be the main
        // looper's thread.
        execute { result = it; thread = Thread.currentThread() }
        val end = System.currentTimeMillis() + 5000
        // Polls for up to five seconds, idling the main looper so a posted callback can run; on a
        // timeout result stays null and result!! fails.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(Looper.getMainLooper().thread, thread)
        return result!!
    }

    /**
     * Each use case checks its own thread from inside run() and returns the value of block() as
     * Right, unless block throws.
     */
    private fun useCase(block: () -> Int) = object : UseCase<Int>() {
        override suspend fun run(): Either<Failure, Int> {
            assertNotSame(Looper.getMainLooper().thread, Thread.currentThread())
            return right(block())
        }
    }

    @Test
    fun `execute runs off the main thread and delivers the result on it`() {
        assertEquals(Either.Right(42), useCase { 42 }.await())
    }

    @Test
    fun `exceptions come back as failures`() {
        // Code 8 maps to an invalid token, 7 to denied access and 1 to no sid.
        // LocalExpiredException has its own failure, and any other exception becomes
        // UnknownFailure.
        assertEquals(Either.Left(Failure.InvalidTokenFailure), useCase { throw EnterpriseException(8, "bad token") }.await())
        assertEquals(Either.Left(Failure.AccessDeniedFailure), useCase { throw EnterpriseException(7, "denied") }.await())
        assertEquals(Either.Left(Failure.NoSidFailure), useCase { throw EnterpriseException(1, "session") }.await())
        assertEquals(Either.Left(Failure.LocalExpirationFailure), useCase { throw LocalExpiredException() }.await())
        assertEquals(Either.Left(Failure.UnknownFailure), useCase { throw IllegalStateException() }.await())
    }

    @Test
    fun `natural order compares numbers by value and ignores case`() {
        val comparator = NaturalOrderComparator()
        assertEquals(true, comparator.compare("Unit 2", "Unit 10") < 0)
        assertEquals(true, comparator.compare("unit 3", "Unit 20") < 0)
        // A text sorts before the same text with a number added, and leading zeros and case make
        // no difference, so 007 equals 7.
        assertEquals(true, comparator.compare("Unit", "Unit 1") < 0)
        assertEquals(0, comparator.compare("Unit 007", "unit 7"))
        class Named(override val name: String) : NamedItem()
        // The same rules apply to NamedItem names, giving a1 < A2 < a10 < b.
        assertEquals(listOf("a1", "A2", "a10", "b"),
            listOf("b", "a10", "A2", "a1").map { Named(it) }.sortedWithNaturalOrder().map { it.name })
    }
}
