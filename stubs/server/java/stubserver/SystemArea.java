/*
 * Stand-in for the app's backend (the replacement server), area I of server-api.md: app release, policy,
 * crash log. Collections: apps (one release per appcode, seed), policy (one record, seed), crashlogs.
 */
package stubserver;

import com.google.gson.JsonObject;

public class SystemArea implements StubServer.Area {
    @Override
    public void register(final StubServer s) {
        s.on("/baseservices/applastupdateinfo.json", r -> {
            String appcode = r.header("x-vcread-appcode");
            JsonObject app = s.first("apps", "appcode", appcode == null || appcode.trim().isEmpty() ? "1" : appcode.trim());
            if (app == null) throw new StubServer.Fail("10000003", "没有该应用的版本信息");
            JsonObject out = new JsonObject();
            out.add("app", app.deepCopy());
            out.getAsJsonObject("app").remove("appcode");
            return out;
        });
        s.on("/baseservices/policy.json", r -> s.one("policy").deepCopy());
        s.on("/systemservice/appcrash.json", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("description", r.need("description"));
            for (String h : new String[] {"x-vcread-agent", "x-vcread-appcode", "x-vcread-sp", "x-vcread-deviceid"}) {
                log.addProperty(h, r.header(h));
            }
            log.addProperty("time", System.currentTimeMillis());
            s.list("crashlogs").add(log);
            return null;
        });
    }
}
