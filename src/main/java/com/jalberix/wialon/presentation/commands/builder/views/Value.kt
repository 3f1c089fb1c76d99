/*
 * One option, where key is the label shown and value is what a field reports.
 */
package com.jalberix.wialon.presentation.commands.builder.views

data class Value(val key: String, val value: String)
