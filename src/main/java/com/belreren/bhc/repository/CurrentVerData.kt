package com.belreren.bhc.repository

/**
 * 현재 버전 체크 관련 Repository 데이터 클래스
 * */
data class CurrentVerData(
    val currentVersion : String = "2.0.6",
    val latestVersion : String = "",
    val os : String = "android"
)
