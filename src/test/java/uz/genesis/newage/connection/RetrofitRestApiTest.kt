/*
 * Calls the item route through a Retrofit client built directly on the base address, using a
 * freshly registered user's token. It checks both the item it returns and the error bodies that
 * ErrorParser reads.
 */
package uz.genesis.newage.connection

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import uz.genesis.newage.TestSupport
import uz.genesis.newage.connection.models.error.ErrorParser

@RunWith(RobolectricTestRunner::class)
class RetrofitRestApiTest {
    private lateinit var api: RetrofitRestApi
    private lateinit var token: String

    @Before
    fun setUp() {
        TestSupport.startBackend()
        api = Retrofit.Builder().baseUrl(TestSupport.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(RetrofitRestApi::class.java)
        val login = TestSupport.newLogin()
        TestSupport.register(login, "secret1")
        token = TestSupport.token(login, "secret1")!!
    }

    @Test
    fun itemAnswersTheItemWithItsFiles() {
        val item = api.item(token, 5).blockingFirst().body()!!.data!!
        assertEquals("Zahlen", item.title)
        // The server turns file names into addresses on the host the request went to, so they
        // start with the base address.
        assertEquals(TestSupport.baseUrl + "files/lesson.mp4", item.video_file)
    }

    @Test
    fun unknownItemOrTokenAnswersAnErrorMessage() {
        // Item 99 is not in the catalogue, so the answer is a 404 whose error body still carries a
        // message.
        val unknown = api.item(token, 99).blockingFirst()
        assertEquals(404, unknown.code())
        assertEquals("Ma'lumot topilmadi", ErrorParser.getError(unknown.errorBody())?.message)
        // A token the server never issued is refused with 401.
        val refused = api.item("not-a-token", 1).blockingFirst()
        assertEquals(401, refused.code())
        assertEquals("Avval tizimga kiring", ErrorParser.getError(refused.errorBody())?.message)
    }
}
