/*
 * One FAQ entry: numeric id, text id, question and answer.
 */
package com.jalberix.faq.data.model

data class Faq(val id: Int, val text_id: String, val q: String, val a: String)
