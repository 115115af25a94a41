/*
 * Captures the generic type HashMap<String, String> for Gson deserialization; the helper argument
 * is not stored.
 */
package easypay.callbacks;

import com.google.gson.reflect.TypeToken;

import easypay.actions.NetBankingHelper;

import java.util.HashMap;

public class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken(NetBankingHelper helper) {}
}
