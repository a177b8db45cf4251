package com.belreren.bhc

/**
 * 웹서버용 토큰을 저장하기 위해 사용하는 싱글톤 객체.
 * Token, RefreshToken과 code를 저장
 * */
object ServerTokenDataPool {
    /**
     * Each of the three fields is null until a value is stored here.
     */
    var serverToken: String? = null

    var serverRefreshToken: String? = null

    var code: String? = null
}
