/*
 * Sets up app-wide services when the process starts and exposes them through companion-object
 * statics. onCreate records the instance, calls setApp, registers with WeChat, initializes Aria
 * and LitePal, then initializes ChatClient with the tenant options and continues to UIProvider
 * setup only if that call returns true. The companion also holds a debug flag and a music callback
 * plus two media players that other code reads and assigns directly as static fields.
 */
package com.lc.liankangapp

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Bundle

import com.arialyy.aria.core.Aria
import com.base.app.common.BaseApp
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.easeui.UIProvider
import com.lc.liankangapp.mvp.view.IMusic
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import org.litepal.LitePal

class LKApplication : BaseApp(), Application.ActivityLifecycleCallbacks {
    private var audiApp: Application? = null
    companion object {
        /**
         * Process-wide flag that starts as true and changes only through setDEBUG.
         */
        private var DEBUG = true
        fun getDEBUG(): Boolean {
            return DEBUG
        }
        fun setDEBUG(debug: Boolean) {
            DEBUG = debug
        }
        private var instance: LKApplication? = null
        /**
         * Throws NullPointerException if called before onCreate has assigned instance.
         */
        fun LKinstance(): LKApplication = instance!!

        /**
         * IWXAPI 是第三方app和微信通信的openapi接口
         */
        private lateinit var mWxApi: IWXAPI
        /**
         * Reads the lateinit mWxApi, so reading it before regToWx has run in onCreate throws
         * UninitializedPropertyAccessException.
         */
        val wXManager get() = mWxApi
        @JvmField
        var musicI: IMusic? = null
        @JvmField
        var mediaPlayer: MediaPlayer? = null
        @JvmField
        var sleepMediaPlayer: MediaPlayer? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup, so LKinstance() works for everything that runs after
        // this point.
        instance = this

        setApp(this)
        // Must run before anything reads wXManager, because it is the only place mWxApi is
        // assigned.
        regToWx()
        Aria.init(this)
        LitePal.initialize(this) //LitePal数据库初始化
        val options = ChatClient.Options()
        options.setAppkey("YOUR_APP_KEY")
        options.setTenantId("YOUR_TENANT_ID")

// init ChatClient
        ChatClient.getInstance().init(this, ChatClient.Options().setConsoleLog(true))
        // Only this init call, made with the app key and tenant options, decides whether setup
        // goes on; the earlier call's result is ignored.
        val flag = ChatClient.getInstance().init(this, options)
        // On false onCreate returns early, so UIProvider is never initialized for this process.
        if (!flag) {
            return
        }
/**
 * 以下部分代码用所需要传入ChatClient初始化完之后调用
 * Following code need called after the ChatClient has initialized
 */
        UIProvider.getInstance().init(this)
    }

    /***
     * 微信
     */
    private fun regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        //将应用的appId注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID")
        //动态监听微信启动广播进行注册到微信
        registerReceiver(object : BroadcastReceiver() {
            // Each WeChat refresh broadcast triggers registering the app id again, so the
            // registration made in regToWx is renewed when WeChat announces itself.
            override fun onReceive(context: Context, intent: Intent) { // 将该app注册到微信
                mWxApi.registerApp("YOUR_WECHAT_APP_ID")
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }
    private class NotNullSingleValueVar<T> : ReadWriteProperty<Any?, T> {
        private var value: T? = null
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value ?: throw IllegalStateException("application no t initialized")
        }
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = if (this.value == null) value else throw IllegalStateException("application already initialized")
        }
    }

    override fun onActivityPaused(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivityResumed(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivityStarted(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        TODO("not implemented")
    }

    override fun onActivityStopped(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        TODO("not implemented")
    }

}
