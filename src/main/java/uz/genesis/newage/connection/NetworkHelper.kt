/*
 * Wraps a Retrofit client for the backend's account, language and lesson calls. Each method hands
 * back the Retrofit Observable already moved onto background and main threads, and nothing is sent
 * until a caller subscribes.
 */
package uz.genesis.newage.connection

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import uz.genesis.newage.App
import uz.genesis.newage.R
import uz.genesis.newage.connection.models.ChangeUser
import uz.genesis.newage.connection.models.LoginForm
import uz.genesis.newage.connection.models.UserForm

/**
 * Calls the backend named by the base_url setting; every call runs on the io scheduler and
 * answers on the main thread.
 */
class NetworkHelper {
    companion object {
        /**
         * Built lazily and shared by all instances. The first call needs App.onCreate to have run,
         * since the base URL comes from App.mApp.
         */
        private val api: RetrofitRestApi by lazy {
            Retrofit.Builder()
                .baseUrl(App.mApp.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitRestApi::class.java)
        }
    }

    fun login(form: LoginForm) = api.login(form).onMainThread()

    fun register(form: UserForm) = api.register(form).onMainThread()

    fun change(token: String, user: ChangeUser) = api.change(token, user).onMainThread()

    fun account(token: String) = api.getAccount(token).onMainThread()

    fun languages(token: String) = api.languages(token).onMainThread()

    fun videos(token: String, id: Int) = api.videos(token, id).onMainThread()

    fun audios(token: String, id: Int) = api.audios(token, id).onMainThread()

    /**
     * The request runs on the io pool, and results reach subscribers on the main thread, where
     * views may be touched.
     */
    private fun <T> Observable<T>.onMainThread(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
