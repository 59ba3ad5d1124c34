/*
 * Saves two users through UserDao and checks that only the later one is read back, with its
 * password returned in clear text. The first save, for user 7, exists only to show that a second
 * save replaces it.
 */
package com.zendatec.oleducation.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zendatec.oleducation.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    private static UserInfo user(int userid, String username, String password) {
        UserInfo user = new UserInfo();
        user.setUserid(userid);
        user.setUsername(username);
        user.setPassword(password);
        user.setOriginalpassword(password);
        user.setIsonline(true);
        return user;
    }

    @Test
    public void loggedInUserIsStoredEncryptedAndReadBack() {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.saveUser(user(7, "first", "pw-first"));
        // A later log-in replaces the stored user, as LoginACT does on every success.
        UserInfo saved = user(42, "alice", "secret-1");
        dao.saveUser(saved);
        // saveUser replaces the password on the caller's own object with its stored, encrypted
        // form.
        assertNotEquals("secret-1", saved.getPassword());

        // A new DAO reads the user back, so the result comes from storage. getUser gives back the
        // decrypted password, and the original password matches it.
        UserInfo stored = new UserDao(RuntimeEnvironment.getApplication()).getUser();
        assertNotNull(stored);
        assertEquals(42, stored.getUserid());
        assertEquals("alice", stored.getUsername());
        assertEquals("secret-1", stored.getPassword());
        assertEquals("secret-1", stored.getOriginalpassword());
        assertTrue(stored.isIsonline());
    }
}
