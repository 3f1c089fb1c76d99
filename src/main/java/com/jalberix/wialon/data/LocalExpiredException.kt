/*
 * Plain exception whose default message is its own class name.
 */
package com.jalberix.wialon.data

class LocalExpiredException(message: String = "LocalExpiredException") : Exception(message)
