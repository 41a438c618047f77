// Stand-in server for the app's back end: the data it keeps in memory and what each endpoint answers.
package com.lantara.nucleus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;

final class Store {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject seed;
    private final String baseUrl;
    private final Consumer<String> log;
    private final Random random = new Random();

    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> subscriptions = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<Integer, String> otps = new HashMap<>();
    private final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    private final Map<Integer, Set<Integer>> ownedVideos = new HashMap<>();
    private final Map<Integer, Integer> userChallenge = new HashMap<>();
    private final Map<Integer, JsonObject> userPlan = new HashMap<>();
    private final Map<Integer, JsonObject> privacy = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    Store(String baseUrl, Consumer<String> log) {
        this.baseUrl = baseUrl;
        this.log = log;
        this.seed = load(baseUrl);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("subscriptions")) {
            subscriptions.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("purchased_videos")) {
            JsonObject p = e.getAsJsonObject();
            owned(p.get("user_id").getAsInt()).add(p.get("video_id").getAsInt());
        }
    }

    private static JsonObject load(String baseUrl) {
        try (InputStream in = Store.class.getResourceAsStream("/nucleus-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("nucleus-seed.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            String text = out.toString(StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- accounts

    JsonObject login(Map<String, String> f) {
        JsonObject user = userByEmail(f.get("email"));
        if (user == null || !has(user, "password") || !user.get("password").getAsString().equals(f.get("password"))) {
            return reply(false, "Invalid email or password");
        }
        JsonObject out = reply(true, "Login successful");
        out.add("data", loginData(user));
        return out;
    }

    JsonObject register(Map<String, String> f) {
        String email = f.get("email");
        if (email == null || email.trim().isEmpty() || f.get("password") == null) {
            return withCode(reply(false, "Email and password are required"), 422);
        }
        if (userByEmail(email) != null) {
            return withCode(reply(true, "This email is already registered"), 208);
        }
        JsonObject user = newUser(f.get("name"), email.trim());
        user.addProperty("contact_no", f.get("contact_no"));
        user.addProperty("password", f.get("password"));
        user.addProperty("country", f.get("country"));
        user.addProperty("device_id", f.get("device_id"));
        return withCode(reply(true, "Registration successful, you can now log in"), 200);
    }

    JsonObject socialLogin(Map<String, String> f) {
        String email = f.get("email");
        if (email == null || email.trim().isEmpty()) {
            return reply(false, "An email is required");
        }
        JsonObject user = userByEmail(email);
        if (user == null) {
            user = newUser(f.get("name"), email.trim());
        }
        user.addProperty("provider", f.get("provider"));
        user.addProperty("provider_id", f.get("provider_id"));
        JsonObject out = reply(true, "Login successful");
        out.add("data", loginData(user));
        return out;
    }

    JsonObject forgotPassword(Map<String, String> f) {
        JsonObject user = userByEmail(f.get("email"));
        if (user == null) {
            return reply(false, "No account is registered with this email");
        }
        int id = user.get("id").getAsInt();
        String code = String.format("%06d", random.nextInt(1000000));
        otps.put(id, code);
        log.accept("mail to " + user.get("email").getAsString() + ": your one-time code is " + code);
        JsonObject out = reply(true, "A one-time code has been sent to your email");
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        out.add("data", data);
        return out;
    }

    JsonObject resetPassword(Map<String, String> f) {
        JsonObject user = userById(f.get("user_id"));
        String code = user == null ? null : otps.get(user.get("id").getAsInt());
        if (code == null || !code.equals(f.get("otp"))) {
            return reply(false, "The code is wrong or has expired");
        }
        String password = f.get("password");
        if (password == null || password.isEmpty()) {
            return reply(false, "A new password is required");
        }
        user.addProperty("password", password);
        otps.remove(user.get("id").getAsInt());
        return reply(true, "Your password has been changed");
    }

    // ---------------------------------------------------------------- home

    JsonObject categories(boolean exceptAllWorkouts) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!exceptAllWorkouts || !c.get("name").getAsString().equalsIgnoreCase("ALL WORKOUTS")) {
                list.add(category(c));
            }
        }
        JsonObject out = reply(true, "Categories");
        out.add("data", list);
        return out;
    }

    JsonObject promotions() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("promo_type", p.get("promo_type"));
            JsonObject file = new JsonObject();
            file.add("file", p.get("image"));
            o.add("promofiles", file);
            o.add("promovideo", p.has("promovideo") ? p.get("promovideo") : JsonNull.INSTANCE);
            if (p.has("promocategory_id")) {
                JsonObject pc = new JsonObject();
                pc.add("id", p.get("promocategory_id"));
                pc.add("category", category(find("categories", p.get("category_id").getAsInt())));
                o.add("promocategory", pc);
            } else {
                o.add("promocategory", JsonNull.INSTANCE);
            }
            if (p.has("promochallenge_id")) {
                JsonObject pc = new JsonObject();
                pc.add("nucleuschallenge", pick(find("challenges", p.get("challenge_id").getAsInt()), "id", "challenge_category_id", "name",
                        "description", "days_per_week", "number_of_weeks", "season", "windows_start_date", "cut_off_date", "end_date", "prize_level"));
                o.add("promochallenges", pc);
            } else {
                o.add("promochallenges", JsonNull.INSTANCE);
            }
            list.add(o);
        }
        JsonObject out = reply(true, "Promotions");
        out.add("data", list);
        return out;
    }

    // ---------------------------------------------------------------- workouts and training plans

    JsonObject workoutsByCategory(Map<String, String> f) {
        int uid = toInt(f.get("user_id"));
        JsonObject cat = find("categories", toInt(f.get("cate_id")));
        if (cat == null) {
            return reply(false, "Category not found");
        }
        if (cat.get("type").getAsString().equalsIgnoreCase("other")) {
            return trainingPlans(uid);
        }
        int catId = cat.get("id").getAsInt();
        JsonArray premium = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("premiumworkouts")) {
            if (e.getAsJsonObject().get("category_id").getAsInt() == catId) {
                premium.add(premiumWorkout(e.getAsJsonObject(), uid));
            }
        }
        JsonArray quick = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("quickclipworkouts")) {
            if (e.getAsJsonObject().get("category_id").getAsInt() == catId) {
                quick.add(pick(e.getAsJsonObject(), "name", "image", "rest_clip", "rest_period", "quickclipworkoutclip"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("premiumworkouts", premium);
        data.add("quickclipworkouts", quick);
        JsonObject out = reply(true, "Workouts");
        out.add("data", data);
        return out;
    }

    private JsonObject trainingPlans(int uid) {
        JsonObject plan = userPlan.get(uid);
        JsonObject out = reply(true, "Training plans");
        String planName = null;
        int goalId = 0;
        if (plan != null) {
            goalId = plan.get("goal_id").getAsInt();
            planName = goalId != 0 ? goalPlan(plan.get("days_per_week_id").getAsInt()).get("name").getAsString()
                    : find("how_many_days", plan.get("days_per_week_id").getAsInt()).get("name").getAsString();
        }
        out.addProperty("training_plan_name", planName);
        out.addProperty("training_goals_id", goalId);
        JsonObject data = new JsonObject();
        data.add("how_many_days", seed.getAsJsonArray("how_many_days").deepCopy());
        JsonArray goals = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("bygoals")) {
            goals.add(pick(g.getAsJsonObject(), "title", "descriptions", "traininggoalsplan"));
        }
        data.add("bygoals", goals);
        data.add("user_plan_variation", plan == null ? JsonNull.INSTANCE : pick(plan, "plan_variation_id"));
        out.add("data", data);
        return out;
    }

    JsonObject submitTrainingPlan(Map<String, String> f) {
        JsonObject user = userById(f.get("user_id"));
        if (user == null) {
            return reply(false, "User not found");
        }
        String type = f.get("plan_type");
        int daysId = toInt(f.get("days_per_week_id"));
        int variationId = toInt(f.get("plan_variation_id"));
        int goalId = toInt(f.get("goal_id"));
        JsonObject owner = "By Goals".equalsIgnoreCase(type) ? goalPlan(daysId) : find("how_many_days", daysId);
        if (owner == null || findIn(owner.getAsJsonArray("trainingplanvariation"), variationId) == null) {
            return reply(false, "This plan variation does not exist");
        }
        if ("By Goals".equalsIgnoreCase(type) && goalId == 0) {
            goalId = goalsPlanEntry(daysId).get("training_goals_id").getAsInt();
        }
        if (!"By Goals".equalsIgnoreCase(type)) {
            goalId = 0;
        }
        int uid = user.get("id").getAsInt();
        JsonObject plan = new JsonObject();
        plan.addProperty("plan_type", type);
        plan.addProperty("days_per_week_id", daysId);
        plan.addProperty("goal_id", goalId);
        plan.addProperty("plan_variation_id", variationId);
        userPlan.put(uid, plan);
        JsonObject out = reply(true, "Your training plan has been saved");
        JsonObject data = new JsonObject();
        data.add("planvariationdata", pick(plan, "plan_variation_id"));
        out.add("data", data);
        return out;
    }

    JsonObject userTrainingPlan(Map<String, String> f) {
        JsonObject plan = userPlan.get(toInt(f.get("user_id")));
        return plan == null ? reply(false, "No training plan selected") : reply(true, "Training plan: " + plan.get("plan_type").getAsString());
    }

    // ---------------------------------------------------------------- favourites

    JsonObject favorite(Map<String, String> f) {
        int uid = toInt(f.get("userId"));
        int videoId = toInt(f.get("videoId"));
        if (userById(f.get("userId")) == null || workoutByVideo(videoId) == null) {
            return reply(false, "User or video not found");
        }
        int videoKey = workoutByVideo(videoId).getAsJsonObject("premiumworkout").get("id").getAsInt();
        Set<Integer> set = favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (toInt(f.get("favoriteVideoStatus")) == 1) {
            set.add(videoKey);
            return reply(true, "Added to favourites");
        }
        set.remove(videoKey);
        return reply(true, "Removed from favourites");
    }

    JsonObject favorites(Map<String, String> f) {
        int uid = toInt(f.get("userId"));
        JsonArray list = new JsonArray();
        for (int videoId : favorites.getOrDefault(uid, new LinkedHashSet<>())) {
            list.add(pick(premiumWorkout(workoutByVideo(videoId), uid), "id", "category_id", "name", "image", "workout_level",
                    "trainer_name", "description", "created_at", "is_paid", "price", "workout_type_id", "premiumworkout", "workouttype", "chapters"));
        }
        JsonObject out = new JsonObject();
        out.add("data", list);
        return out;
    }

    // ---------------------------------------------------------------- challenges

    JsonObject challenges() {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("challenges")) {
            list.add(challenge(e.getAsJsonObject()));
        }
        JsonObject out = reply(true, "Challenges");
        out.add("data", list);
        return out;
    }

    JsonObject selectChallenge(Map<String, String> f) {
        JsonObject user = userById(f.get("user_id"));
        int id = toInt(f.get("challenge_id"));
        JsonObject ch = find("challenges", id);
        if (user == null || ch == null) {
            return reply(false, "Challenge not found");
        }
        userChallenge.put(user.get("id").getAsInt(), ch.get("id").getAsInt());
        return reply(true, "You have joined the challenge " + ch.get("name").getAsString());
    }

    JsonObject userChallenge(Map<String, String> f) {
        int uid = toInt(f.get("user_id"));
        Integer id = userChallenge.get(uid);
        if (id == null) {
            JsonObject out = reply(true, "You have not joined a challenge yet");
            out.add("data", JsonNull.INSTANCE);
            return out;
        }
        JsonObject data = new JsonObject();
        data.add("nucleuschallenge", pick(find("challenges", id), "id", "name"));
        JsonObject out = reply(true, "Your challenge");
        out.add("data", data);
        return out;
    }

    // ---------------------------------------------------------------- profile and settings

    JsonObject profile(Map<String, String> f) {
        JsonObject user = userById(f.get("user_id"));
        if (user == null) {
            return reply(false, "User not found");
        }
        int uid = user.get("id").getAsInt();
        JsonObject data = new JsonObject();
        for (String key : new String[]{"name", "email", "gender", "dob", "country",
                "weight", "weight_unit", "height", "height_unit", "image"}) {
            data.add(key, user.has(key) ? user.get(key) : JsonNull.INSTANCE);
        }
        JsonObject out = reply(true, "Profile");
        out.add("data", data);
        JsonObject sub = activeSubscription(uid);
        out.add("subscription_plan", sub == null ? JsonNull.INSTANCE
                : pick(find("subscription_plans", sub.get("subscription_plan_id").getAsInt()), "name", "description"));
        JsonObject planDetail = new JsonObject();
        JsonObject plan = userPlan.get(uid);
        if (plan == null) {
            planDetail.add("type", JsonNull.INSTANCE);
        } else {
            JsonObject type = new JsonObject();
            int goalId = plan.get("goal_id").getAsInt();
            int daysId = plan.get("days_per_week_id").getAsInt();
            type.add("training_type", plan.get("plan_type"));
            type.add("title", goalId != 0 ? find("bygoals", goalId).get("title") : JsonNull.INSTANCE);
            type.add("training_plan_name", goalId != 0 ? goalPlan(daysId).get("name") : find("how_many_days", daysId).get("name"));
            planDetail.add("type", type);
        }
        out.add("plan_detail", planDetail);
        return out;
    }

    JsonObject updateProfile(Map<String, String> f, String fileName, byte[] image) {
        JsonObject user = userById(f.get("user_id"));
        if (user == null) {
            return reply(false, "User not found");
        }
        for (String key : new String[]{"name", "contact_no", "gender", "dob", "country", "weight", "weight_unit", "height", "height_unit"}) {
            if (f.containsKey(key)) {
                user.addProperty(key, f.get(key));
            }
        }
        if (fileName != null && !fileName.isEmpty() && image != null && image.length > 0) {
            String name = "user-" + user.get("id").getAsInt() + "-" + (uploads.size() + 1) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, image);
            user.addProperty("image", baseUrl + "uploads/" + name);
        }
        return reply(true, "Your profile has been updated");
    }

    JsonObject privacySetting(Map<String, String> f) {
        JsonObject user = userById(f.get("user_id"));
        if (user == null) {
            return reply(false, "User not found");
        }
        JsonObject out = reply(true, "Social privacy settings");
        out.add("data", privacy(user.get("id").getAsInt()).deepCopy());
        return out;
    }

    JsonObject submitPrivacySetting(Map<String, String> f) {
        JsonObject user = userById(f.get("user_id"));
        if (user == null) {
            return reply(false, "User not found");
        }
        JsonObject settings = privacy(user.get("id").getAsInt());
        for (String key : seed.getAsJsonObject("privacy_defaults").keySet()) {
            if (f.get(key) != null) {
                settings.addProperty(key, f.get(key));
            }
        }
        return reply(true, "Your social privacy settings have been saved");
    }

    JsonObject feedback(JsonObject body) {
        if (body == null || !has(body, "from_email") || !has(body, "message")) {
            return reply(false, "Sender and message are required");
        }
        feedback.add(body);
        log.accept("feedback from " + body.get("from_email").getAsString() + " to "
                + (has(body, "to_email") ? body.get("to_email").getAsString() : "") + ": "
                + (has(body, "subject") ? body.get("subject").getAsString() : ""));
        return reply(true, "Thank you for your feedback");
    }

    // ---------------------------------------------------------------- subscriptions and purchases

    JsonObject subscriptionPlans(Map<String, String> f) {
        int catId = toInt(f.get("category_id"));
        if (catId == 0 && workoutByVideo(toInt(f.get("video_id"))) != null) {
            catId = workoutByVideo(toInt(f.get("video_id"))).get("category_id").getAsInt();
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("subscription_categories")) {
            JsonObject sc = c.getAsJsonObject();
            if (catId != 0 && !sc.getAsJsonArray("category_ids").contains(new JsonPrimitive(catId))) {
                continue;
            }
            for (JsonElement e : seed.getAsJsonArray("subscriptionplandetails")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("subscription_category_id").getAsInt() == sc.get("id").getAsInt()) {
                    JsonObject o = d.deepCopy();
                    o.add("subscriptioncategory", pick(sc, "id", "name"));
                    o.add("subscriptionplan", pick(find("subscription_plans", d.get("subscription_plan_id").getAsInt()), "name", "description"));
                    list.add(o);
                }
            }
        }
        JsonObject details = new JsonObject();
        details.add("subscriptionplandetails", list);
        JsonObject data = new JsonObject();
        data.add("details", details);
        JsonObject out = reply(true, list.size() == 0 ? "No subscription plans for this category" : "Subscription plans");
        out.add("data", data);
        return out;
    }

    JsonObject submitSubscription(Map<String, String> f) {
        JsonObject user = userById(f.get("user_id"));
        if (user == null) {
            return reply(false, "User not found");
        }
        int uid = user.get("id").getAsInt();
        if (f.get("premium_video_id") != null) {
            JsonObject w = workoutByVideo(toInt(f.get("premium_video_id")));
            if (w == null) {
                return reply(false, "Video not found");
            }
            owned(uid).add(w.getAsJsonObject("premiumworkout").get("id").getAsInt());
            return reply(true, "You now own " + w.get("name").getAsString());
        }
        int subCatId = toInt(f.get("subscription_category_id"));
        int planId = toInt(f.get("subscription_plan_id"));
        JsonObject detail = null;
        for (JsonElement e : seed.getAsJsonArray("subscriptionplandetails")) {
            JsonObject d = e.getAsJsonObject();
            boolean catMatches = subCatId != 0 ? d.get("subscription_category_id").getAsInt() == subCatId
                    : find("subscription_categories", d.get("subscription_category_id").getAsInt())
                    .getAsJsonArray("category_ids").contains(new JsonPrimitive(toInt(f.get("category_id"))));
            if (detail == null && catMatches && d.get("subscription_plan_id").getAsInt() == planId) {
                detail = d;
            }
        }
        if (detail == null) {
            return reply(false, "Subscription plan not found");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("id", subscriptions.stream().mapToInt(s -> s.get("id").getAsInt()).max().orElse(0) + 1);
        sub.addProperty("user_id", uid);
        sub.add("subscription_category_id", detail.get("subscription_category_id"));
        sub.add("subscription_plan_id", detail.get("subscription_plan_id"));
        sub.addProperty("end_date", LocalDateTime.now().plusMonths(detail.get("number_of_month").getAsInt()).format(DATE_TIME));
        sub.addProperty("cancelled", false);
        sub.addProperty("payment_id", f.get("payment_id"));
        sub.addProperty("transaction_id", f.get("transaction_id"));
        sub.addProperty("amount", f.get("amount"));
        subscriptions.add(sub);
        log.accept("subscription plan " + planId + " of user " + uid + " paid " + f.get("amount"));
        return reply(true, "Your subscription is active until " + sub.get("end_date").getAsString());
    }

    JsonObject subscriptionDetail(Map<String, String> f) {
        int uid = toInt(f.get("userID"));
        JsonObject latest = null;
        for (JsonObject s : subscriptions) {
            if (s.get("user_id").getAsInt() == uid && !s.get("cancelled").getAsBoolean()) {
                latest = s;
            }
        }
        if (latest == null) {
            JsonObject out = withCode(reply(false, "No subscription found"), 404);
            out.add("data", JsonNull.INSTANCE);
            return out;
        }
        JsonObject data = new JsonObject();
        data.add("id", latest.get("id"));
        data.add("subscription_category_id", latest.get("subscription_category_id"));
        data.add("user_subscription_id", latest.get("id"));
        data.add("subscription_plan_id", latest.get("subscription_plan_id"));
        data.add("end_date", latest.get("end_date"));
        JsonObject out = withCode(reply(true, "Subscription"), 200);
        out.add("data", data);
        return out;
    }

    JsonObject cancelSubscription(Map<String, String> f) {
        int id = toInt(f.get("UserSubscriptionPlanDetailsId"));
        for (JsonObject s : subscriptions) {
            if (s.get("id").getAsInt() == id) {
                s.addProperty("cancelled", toInt(f.get("status")) != 1);
                return reply(true, s.get("cancelled").getAsBoolean() ? "Subscription cancelled" : "Subscription active");
            }
        }
        return reply(false, "Subscription not found");
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject premiumWorkout(JsonObject w, int uid) {
        JsonObject o = w.deepCopy();
        int videoId = w.getAsJsonObject("premiumworkout").get("id").getAsInt();
        JsonObject cat = find("categories", w.get("category_id").getAsInt());
        o.add("workoutcategory", pick(cat, "id"));
        o.add("workouttype", pick(find("workout_types", w.get("workout_type_id").getAsInt()), "name"));
        o.addProperty("favorite_video_status", favorites.getOrDefault(uid, new LinkedHashSet<>()).contains(videoId) ? 1 : 0);
        o.addProperty("status", w.get("is_paid").getAsInt() == 0 || owned(uid).contains(videoId)
                || subscribed(uid, w.get("category_id").getAsInt()));
        return o;
    }

    private boolean subscribed(int uid, int categoryId) {
        for (JsonObject sub : subscriptions) {
            if (sub.get("user_id").getAsInt() == uid && active(sub)
                    && find("subscription_categories", sub.get("subscription_category_id").getAsInt())
                    .getAsJsonArray("category_ids").contains(new JsonPrimitive(categoryId))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject activeSubscription(int uid) {
        JsonObject latest = null;
        for (JsonObject s : subscriptions) {
            if (s.get("user_id").getAsInt() == uid && active(s)) {
                latest = s;
            }
        }
        return latest;
    }

    private static boolean active(JsonObject s) {
        return !s.get("cancelled").getAsBoolean()
                && LocalDateTime.parse(s.get("end_date").getAsString(), DATE_TIME).isAfter(LocalDateTime.now());
    }

    private JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("name", c.get("name"));
        o.add("type", c.get("type"));
        JsonObject image = new JsonObject();
        image.add("image", c.get("image"));
        o.add("unspecifiedcategoryimage", image);
        return o;
    }

    private JsonObject challenge(JsonObject c) {
        JsonObject o = pick(c, "id", "name", "description", "days_per_week", "number_of_weeks", "season",
                "windows_start_date", "cut_off_date", "end_date", "prize_level", "image", "nucleuschallengeprize");
        o.add("challengecategory", pick(find("challenge_categories", c.get("challenge_category_id").getAsInt()), "name"));
        return o;
    }

    private JsonObject goalPlan(int trainingPlanId) {
        JsonObject entry = goalsPlanEntry(trainingPlanId);
        return entry == null ? null : entry.getAsJsonObject("trainingplan");
    }

    /** The traininggoalsplan entry (its goal's id and the plan) of the goal plan with the given id. */
    private JsonObject goalsPlanEntry(int trainingPlanId) {
        for (JsonElement g : seed.getAsJsonArray("bygoals")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("traininggoalsplan")) {
                if (p.getAsJsonObject().getAsJsonObject("trainingplan").get("id").getAsInt() == trainingPlanId) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The premium workout whose video id (premiumworkout.id) or own id is the given id. */
    private JsonObject workoutByVideo(int id) {
        JsonObject byOwnId = null;
        for (JsonElement e : seed.getAsJsonArray("premiumworkouts")) {
            JsonObject w = e.getAsJsonObject();
            if (w.getAsJsonObject("premiumworkout").get("id").getAsInt() == id) {
                return w;
            }
            if (w.get("id").getAsInt() == id) {
                byOwnId = w;
            }
        }
        return byOwnId;
    }

    private JsonObject privacy(int uid) {
        return privacy.computeIfAbsent(uid, k -> seed.getAsJsonObject("privacy_defaults").deepCopy());
    }

    private Set<Integer> owned(int uid) {
        return ownedVideos.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private JsonObject find(String list, int id) {
        return findIn(seed.getAsJsonArray(list), id);
    }

    private static JsonObject findIn(JsonArray array, int id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject newUser(String name, String email) {
        JsonObject user = new JsonObject();
        user.addProperty("id", users.stream().mapToInt(u -> u.get("id").getAsInt()).max().orElse(0) + 1);
        user.addProperty("name", name);
        user.addProperty("email", email);
        users.add(user);
        return user;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users) {
            if (email != null && u.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userById(String id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsInt() == toInt(id)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject loginData(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("id", user.get("id"));
        data.add("name", user.get("name"));
        data.add("email", user.get("email"));
        data.add("contact_no", user.has("contact_no") ? user.get("contact_no") : JsonNull.INSTANCE);
        return data;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static JsonObject reply(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** A copy of the given keys of o (absent ones as null). */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, o.has(key) ? o.get(key).deepCopy() : JsonNull.INSTANCE);
        }
        return out;
    }

    private static JsonObject withCode(JsonObject o, int code) {
        o.addProperty("code", code);
        return o;
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
