/*
 * Declares the app's Retrofit HTTP endpoints, each returning an RxJava Observable of a Retrofit
 * Response, so callers read the status code and body of any reply rather than only a parsed model.
 * Paths are resolved against the base URL of the Retrofit instance that creates this interface.
 * Every call except register and login, including languages, takes the Authorization header value
 * as a plain string from the caller.
 */
package uz.genesis.newage.connection

import io.reactivex.Observable
import java.util.LinkedList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import uz.genesis.newage.connection.models.AccountResponse
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import uz.genesis.newage.connection.models.ChangeUser
import uz.genesis.newage.connection.models.ItemResponse
import uz.genesis.newage.connection.models.LanguagesListResponse
import uz.genesis.newage.connection.models.LoginForm
import uz.genesis.newage.connection.models.LoginResponse
import uz.genesis.newage.connection.models.RestResponse
import uz.genesis.newage.connection.models.UserForm

interface RetrofitRestApi {


    /**
     * The Void body type means success is judged from the response status alone. The change
     * endpoint below works the same way.
     */
    @Headers("Content-Type: application/json")
    @POST("users/register")
    fun register(@Body userForm: UserForm): Observable<Response<Void?>>


    @Headers("Content-Type: application/json")
    @POST("users/login")
    fun login(@Body loginForm: LoginForm): Observable<Response<RestResponse<LoginResponse>>>

    @Headers("Content-Type: application/json")
    @POST("users/change")
    fun change(@Header("Authorization") token: String, @Body changeUser: ChangeUser):  Observable<Response<Void?>>

    @Headers("Content-Type: application/json")
    @GET("users/account")
    fun getAccount(@Header("Authorization") token: String): Observable<Response<AccountResponse?>>
//route languages
    @Headers("Content-Type: application/json")
    @GET("languages")
    fun languages(@Header("Authorization") token: String): Observable<Response<LanguagesListResponse?>>

    @Headers("Content-Type: application/json")
    @GET("items/{id}")
    fun item(@Header("Authorization") token: String, @Path("id") id: Int): Observable<Response<ItemResponse?>>

    /**
     * The id fills the {id} path segment. Videos and audios parse the same item type, which is the
     * type VideosAdapter lists.
     */
    @Headers("Content-Type: application/json")
    @GET("languages/videos/{id}")
    fun videos(@Header("Authorization") token: String, @Path("id") id: Int): Observable<Response<LinkedList<AudioVideosListItemResponse>?>>

    @Headers("Content-Type: application/json")
    @GET("languages/audios/{id}")
    fun audios(@Header("Authorization") token: String, @Path("id") id: Int): Observable<Response<LinkedList<AudioVideosListItemResponse>?>>
}
