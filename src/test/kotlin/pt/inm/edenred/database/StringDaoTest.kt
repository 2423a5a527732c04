/*
 * Exercises the string and string-date DAOs of EdenredDatabase against an in-memory Room database.
 * The test instance builds the database and each test closes it afterwards, so no rows carry over
 * from one test to the next.
 */
package pt.inm.edenred.database

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.inm.edenred.database.entities.StringDateEntity
import pt.inm.edenred.database.entities.StringEntity

/**
 * The strings table behind every text the app shows: seeded at first start, updated with newer strings.
 */
@RunWith(RobolectricTestRunner::class)
class StringDaoTest {

    /**
     * Room throws on queries from the main thread, which is where Robolectric runs the test, so
     * main-thread queries are allowed here.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EdenredDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = database.close()

    @Test
    fun stringsAreLookedUpByNameAndLanguageAndUpdatedInPlace() {
        val dao = database.getStringDao()
        // Two names are stored in pt-PT and "login" is stored again in en-GB, so each lookup must
        // filter on the language as well as the name.
        dao.insert(StringEntity("pt-PT", "login", "Entrar"), StringEntity("pt-PT", "logout", "Sair"),
            StringEntity("en-GB", "login", "Sign in"))

        assertEquals("Entrar", dao.getString("login", "pt-PT").value)
        assertEquals(listOf("Entrar"), dao.getStrings(arrayOf("login"), "pt-PT").map { it.value })
        // The result is 2 and not 3 because the en-GB "login" row is left out.
        assertEquals(2, dao.getStrings("pt-PT").size)

        // The row is matched by name and language, so only the pt-PT "login" changes.
        dao.updateString(StringEntity("pt-PT", "login", "Iniciar sessão"))
        assertEquals("Iniciar sessão", dao.getString("login", "pt-PT").value)
        assertEquals("Sign in", dao.getString("login", "en-GB").value)

        // After cleanTable, every row is gone.
        dao.cleanTable()
        assertEquals(0, dao.getStrings("pt-PT").size)
    }

    @Test
    fun theDateRowIsReplaced() {
        val dao = database.getStringDateDao()
        dao.insert(StringDateEntity("2020-01-01"))
        // Delete is given the row that getDateString read back, and a new date is inserted after
        // it. The test expects the lookup to return only the newer date.
        dao.delete(dao.getDateString())
        dao.insert(StringDateEntity("2021-06-30"))

        assertEquals("2021-06-30", dao.getDateString().date)
    }
}
