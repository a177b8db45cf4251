package com.belreren.bhc.repository

/**
 * 전화번호 가져오기 Repository
 * */
data class PickPhoneNumberData(val name: String?, val phoneNum: String?)
