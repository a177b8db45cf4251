/*
 * Wraps a mutable ArrayList of phone book entries in one object.
 */
package com.belreren.bhc.data.model

import java.util.ArrayList

data class PhoneBookEntity(
  val phoneBooks: ArrayList<PhoneBook_>
) {

}
