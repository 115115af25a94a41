/*
 * The backend replacement's state, all in memory: users and their OTPs. Every answer is computed
 * from the requests it has seen.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Store {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();

    public static final class User {
        public final String id;
        public final String mobile;
        public final String referralCode;
        public String name = "";
        public String email = "";
        public String otp = "";
        public boolean complete;

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.referralCode = "FRESH" + id;
        }
    }

    public synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    public synchronized User userById(String id) {
        return usersById.get(id);
    }

    /** login_user: flag 1 finds or creates the user by mobile and makes an OTP, 2 resends it, 3 completes the profile. */
    public synchronized String loginUser(Map<String, String> form) {
        String flag = form.getOrDefault("flag", "");
        String userId = form.getOrDefault("user_id", "").trim();
        User user;
        switch (flag) {
            case "1":
                if (!userId.matches("\\d{10,}")) {
                    return "1~@~Please enter a valid mobile number";
                }
                user = usersByMobile.get(userId);
                if (user == null) {
                    user = new User(String.valueOf(usersById.size() + 1), userId);
                    usersById.put(user.id, user);
                    usersByMobile.put(user.mobile, user);
                }
                user.otp = String.valueOf(1000 + random.nextInt(9000));
                break;
            case "2":
                user = usersById.get(userId);
                if (user == null) {
                    return "1~@~User not found";
                }
                break;
            case "3":
                user = usersById.get(userId);
                if (user == null) {
                    return "1~@~User not found";
                }
                String name = form.getOrDefault("user_name", "").trim();
                String email = form.getOrDefault("user_email", "").trim();
                if (name.length() < 3 || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return "1~@~Please enter your name and a valid email";
                }
                user.name = name;
                user.email = email;
                user.complete = true;
                break;
            default:
                return "1~@~Unknown login step";
        }
        return "0~@~" + new JSONArray().put(obj("cd_id", user.id, "full_name", user.name, "user_email", user.email,
                "user_moblie_no", user.mobile, "user_flag", user.complete ? "1" : "0", "reffer_code", user.referralCode,
                "user_otp", user.otp, "face_gmail_non", "normal"));
    }

    /** A JSON object from alternating keys and values. */
    static JSONObject obj(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
