package com.belreren.bhc

/**
 * 유저의 푸시 토큰을 저장하는 싱글톤 객체
 * */

object UserInfoDataPool {
    /**
     * Starts empty rather than null, so readers never need a null check.
     */
    var pushToken: String = ""
}
