/*
 * Gives every instance the same user name, fixed in code.
 */
package com.jalberix.wialon.presentation.model

class UserModel {
    val name = "Test_User"
}
