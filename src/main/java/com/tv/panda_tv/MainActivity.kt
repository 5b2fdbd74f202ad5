package com.tv.panda_tv

import android.app.Activity
import android.os.Bundle
import platform.TvPlatformHandler

// The app's start: it creates the handler of the platform channel that the Flutter side calls.
class MainActivity : Activity() {
    lateinit var handler: TvPlatformHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = TvPlatformHandler(this)
    }
}
