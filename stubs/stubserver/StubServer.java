// Stand-in for the services the app calls: the REST API of its two API hosts, the course and music
// package downloads, and the Aliyun OSS object storage. Its data is server-data.json next to this file.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

/**
 * Stands in for the outside services the app calls, on one localhost port: the REST API of its two
 * API hosts (restapi.fitapp.example, restapi.example) with the envelope FastJsonResponseConverter
 * reads, the course and music package downloads with their media files, and the Aliyun OSS object
 * storage the uploads PUT to (the path is the object key, as the OSS SDK addresses a custom host). Courses, tags
 * and the music package come from server-data.json next to this file; what the app sends is kept in
 * memory. The app is pointed here by the system property fastfitness.server (see AppConfig).
 * Requests that name no user (save.d, edit.d, train/get.json) belong to the user named last.
 */
public class StubServer {
    /** Read from the working directory, the project root. */
    public static final String DATA_FILE = "stubs/stubserver/server-data.json";
    private static final int PAGE_SIZE = 10;
    /** Fixed entry time, so that a package has the same bytes (and MD5) on every request. */
    private static final long ZIP_TIME = new GregorianCalendar(2020, Calendar.JANUARY, 1).getTimeInMillis();

    private final HttpServer http;
    private final String baseUrl;
    private final JSONObject data;
    private final KeyPair keyPair;
    private final Set<String> media = new HashSet<>();

    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<JSONObject> trainings = new ArrayList<>();
    private final Map<Integer, JSONObject> plans = new HashMap<>();
    private final Map<Integer, JSONObject> userPlans = new HashMap<>();
    private final Map<Integer, Map<Integer, JSONObject>> collections = new HashMap<>();
    private final Map<Integer, JSONObject> profiles = new HashMap<>();
    private final List<JSONObject> errorReports = new ArrayList<>();
    private Set<String> leftOut = new HashSet<>();
    private int nextId = 1;
    private int sessionUserId;

    /** Starts on a free port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(new File(DATA_FILE), port);
    }

    /** Prints the setting that points the app at the server started on the given or a free port. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("fastfitness.server=" + server.getBaseUrl());
    }

    private StubServer(File dataFile, int port) throws IOException {
        data = JSON.parseObject(new String(readAll(new FileInputStream(dataFile)), StandardCharsets.UTF_8));
        for (JSONObject action : all("actions")) {
            for (String ext : new String[]{".mp4", ".mp3", ".jpg", ".gif"}) {
                media.add(action.getString("file") + ext);
            }
            for (Object cue : action.getJSONArray("cues")) {
                media.add(((JSONArray) cue).getString(1));
            }
        }
        for (JSONObject course : all("courses")) {
            media.add("course_" + course.get("id") + ".jpg");
        }
        for (JSONObject goal : all("goals")) {
            media.add(goal.getString("image"));
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubserver");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Ends with "/", like AppConfig.getBaseUrl(). */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** Reverses ClientConfigModule.getPwd: RSA/ECB/PKCS1Padding with the prelogin key, Base64. */
    public String decryptPassword(String encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    /** The user's stored trainings, each as course/data/save.d answered it. */
    public synchronized List<JSONObject> getTrainings(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject training : trainings) {
            if (training.getIntValue("userId") == userId) {
                list.add(training);
            }
        }
        return list;
    }

    /** The fields user/edit.d last sent for the user, or null. */
    public synchronized JSONObject getProfile(int userId) {
        return profiles.get(userId);
    }

    public synchronized JSONObject getPlan(int userId) {
        return userPlans.get(userId);
    }

    public synchronized Set<Integer> getCollections(int userId) {
        return new HashSet<>(collectionsOf(userId).keySet());
    }

    /** The fields of each exercise/logRecord.d. */
    public synchronized List<JSONObject> getErrorReports() {
        return new ArrayList<>(errorReports);
    }

    /** A stored object by its key (the PUT's path), or null. */
    public synchronized byte[] getObject(String bucketAndKey) {
        return objects.get(bucketAndKey);
    }

    /** Course packages built from now on lack these media files, as packages built short would; none given or clear() ends it. */
    public synchronized void leaveOutOfPackages(String... names) {
        leftOut = new HashSet<>(Arrays.asList(names));
    }

    /** Forgets everything the app has sent. */
    public synchronized void clear() {
        objects.clear();
        trainings.clear();
        plans.clear();
        userPlans.clear();
        collections.clear();
        profiles.clear();
        errorReports.clear();
        leftOut.clear();
        sessionUserId = 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        try {
            // Stores any PUT under its path without checking a signature or any header, where real
            // OSS verifies the request before accepting an upload; a PUT to any path, even one
            // ending in .json, is stored here.
            if ("PUT".equals(exchange.getRequestMethod())) {
                synchronized (this) {
                    objects.put(path, body);
                }
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body).toUpperCase() + "\"");
                // Real OSS gives each request a fresh id; here the id is the path's hash, so
                // repeated uploads to one key share an id.
                exchange.getResponseHeaders().set("x-oss-request-id", Integer.toHexString(path.hashCode()));
                send(exchange, 200, "application/xml", new byte[0]);
            } else if (path.endsWith(".json") || path.endsWith(".d")) {
                Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
                params.putAll(params(new String(body, StandardCharsets.UTF_8)));
                JSONObject answer;
                try {
                    answer = answer(0, "success", api(path, params));
                } catch (NoSuchElementException | IllegalArgumentException e) {
                    answer = answer(1, e.getMessage(), null);
                }
                send(exchange, 200, "application/json;charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("download/course_") && path.endsWith(".zip")) {
                JSONObject course = find("courses", path.substring("download/course_".length(), path.length() - ".zip".length()));
                send(exchange, 200, "application/zip", courseZip(course));
            } else if (path.equals("download/" + data.getJSONObject("music").getString("zip"))) {
                send(exchange, 200, "application/zip", musicZip());
            } else if (path.startsWith("media/") && media.contains(path.substring("media/".length()))) {
                send(exchange, 200, "application/octet-stream", placeholder(path.substring("media/".length())));
            } else {
                // Any method other than PUT reaches this lookup, so a DELETE returns the object
                // instead of removing it. A Range header is ignored too: the whole object comes
                // back with 200, where real OSS answers a range with 206.
                byte[] object = getObject(path);
                if (object == null) {
                    // A missing key gives a plain-text message, where real OSS answers 404 with an
                    // XML NoSuchKey error.
                    send(exchange, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    // Always octet-stream: the Content-Type sent with the PUT is not kept, unlike
                    // OSS, which returns it on download.
                    send(exchange, 200, "application/octet-stream", object);
                }
            }
        } catch (NoSuchElementException e) {
            send(exchange, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object api(String path, Map<String, String> p) {
        int userId = number(p.get("userId"));
        if (userId > 0) {
            sessionUserId = userId;
        }
        switch (path) {
            case "exerciseapi/android/user/prelogin.json":
                return new JSONObject().fluentPut("pubKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
            case "exerciseapi/android/user/edit.d":
                JSONObject profile = profiles.containsKey(sessionUserId) ? profiles.get(sessionUserId) : new JSONObject();
                profile.putAll(p);
                profiles.put(sessionUserId, profile);
                return null;
            case "exerciseapi/android/train/get.json":
                return newPlan(number(p.get("goal")), number(p.get("sportRate")), number(p.get("versionCode")) == 1);
            case "exerciseapi/android/train/getLast.json":
                return userPlans.get(userId);
            case "exerciseapi/android/course/list.json":
                return courseList(p);
            case "exerciseapi/android/course/tab/get.json":
                return weekData(userId, number(p.get("startDate")));
            case "exerciseapi/android/course/data/save.d":
                return saveTraining(sessionUserId, p.get("courseId"), number(p.get("actionFinNum")), number(p.get("reportTime")),
                        number(p.get("trainTime")), p.get("content"), number(p.get("userTrainId")));
            case "exerciseapi/android/course/detail.json":
                return courseDetail(find("courses", p.get("courseId")), "1".equals(p.get("versionCode")));
            case "exerciseapi/android/action/detail.json":
                return new JSONObject().fluentPut("value", find("actions", p.get("actionId")).getString("guide"));
            case "exerciseapi/android/syncData.d":
                sync(userId, p);
                return null;
            case "exerciseapi/android/course/collection/update.d":
                collect(userId, find("courses", p.get("courseId")), number(p.get("statuss")) == 1);
                return null;
            case "exerciseapi/android/course/getSimple.json":
                JSONArray simple = new JSONArray();
                for (JSONObject course : all("courses")) {
                    simple.add(new JSONObject().fluentPut("courseId", course.get("id"))
                            .fluentPut("fatBurning", course.get("fatBurning")).fluentPut("duration", course.get("duration")));
                }
                return simple;
            case "exerciseapi/android/course/share.json":
                return share(userId, number(p.get("userDataId")));
            case "api/android/config/getResource.json":
                JSONObject music = data.getJSONObject("music");
                if (!music.getString("key").equals(p.get("key"))) {
                    throw new NoSuchElementException("resource " + p.get("key") + " not found");
                }
                return new JSONObject().fluentPut("gwlZipUrl", baseUrl + "download/" + music.getString("zip"))
                        .fluentPut("gwlZipMd5", md5(musicZip()));
            case "api/android/exercise/logRecord.d":
                errorReports.add(new JSONObject(new HashMap<String, Object>(p)));
                return null;
            case "exerciseapi/android/home.json":
                return home(userId);
            default:
                throw new NoSuchElementException("no such endpoint: " + path);
        }
    }

    /** One course per day for planDays days from today: the courses of the goal up to the difficulty sportRate + 1, in turn. */
    private JSONObject newPlan(int goal, int sportRate, boolean forUser) {
        JSONObject goalTag = find("goals", String.valueOf(goal));
        List<JSONObject> picks = new ArrayList<>();
        for (JSONObject course : all("courses")) {
            if (course.getJSONArray("goals").contains(goal) && course.getIntValue("difficulty") <= sportRate + 1) {
                picks.add(course);
            }
        }
        if (picks.isEmpty()) {
            throw new NoSuchElementException("no course for goal " + goal + " at sport rate " + sportRate);
        }
        int trainId = nextId++;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayStart((int) (System.currentTimeMillis() / 1000)) * 1000L);
        JSONObject plan = new JSONObject().fluentPut("trainId", trainId).fluentPut("goal", goal).fluentPut("sportRate", sportRate)
                .fluentPut("name", goalTag.getString("plan")).fluentPut("imgUrl", baseUrl + "media/" + goalTag.getString("image"))
                .fluentPut("totalDay", data.getIntValue("planDays")).fluentPut("startDate", (int) (day.getTimeInMillis() / 1000));
        JSONArray days = new JSONArray();
        for (int i = 0; i < data.getIntValue("planDays"); i++) {
            JSONObject course = picks.get(i % picks.size());
            plan.put("endDate", (int) (day.getTimeInMillis() / 1000));
            days.add(new JSONObject().fluentPut("courseId", course.get("id")).fluentPut("courseName", course.get("name"))
                    .fluentPut("imgUrl", baseUrl + "media/course_" + course.get("id") + ".jpg").fluentPut("dayNum", i + 1)
                    .fluentPut("fatBurning", course.get("fatBurning")).fluentPut("trainTime", course.get("duration"))
                    .fluentPut("startDate", (int) (day.getTimeInMillis() / 1000)).fluentPut("statuss", 0)
                    .fluentPut("userTrainId", trainId).fluentPut("userTrainCourseId", trainId * 100 + i + 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        plan.put("simpleCourseList", days);
        plans.put(trainId, plan);
        if (forUser) {
            userPlans.put(sessionUserId, plan);
        }
        return plan;
    }

    /** type, bodyPart, difficulty and goal each hold comma-separated ids; page counts from 1, no page gives all. */
    private JSONArray courseList(Map<String, String> p) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject course : all("courses")) {
            boolean goal = p.get("goal") == null;
            for (Object id : course.getJSONArray("goals")) {
                goal |= matches(p.get("goal"), id);
            }
            if (goal && matches(p.get("type"), course.get("type")) && matches(p.get("bodyPart"), course.get("bodyPart"))
                    && matches(p.get("difficulty"), course.get("difficulty"))) {
                found.add(course);
            }
        }
        if (p.get("page") != null) {
            int from = Math.min((number(p.get("page")) - 1) * PAGE_SIZE, found.size());
            found = found.subList(Math.max(from, 0), Math.min(Math.max(from, 0) + PAGE_SIZE, found.size()));
        }
        JSONArray rows = new JSONArray();
        for (JSONObject course : found) {
            rows.add(new JSONObject().fluentPut("courseId", course.get("id")).fluentPut("courseName", course.get("name"))
                    .fluentPut("imgUrl", baseUrl + "media/course_" + course.get("id") + ".jpg"));
        }
        return rows;
    }

    /**
     * CoursesExerciseBean. Its lists go under their setter names: fastjson binds the @JSONField
     * names of its private m-fields to no setter.
     */
    private JSONObject courseDetail(JSONObject course, boolean loggedIn) {
        int id = course.getIntValue("id");
        JSONArray steps = new JSONArray();
        int n = 0;
        for (int s = 0; s < course.getJSONArray("steps").size(); s++) {
            JSONObject step = course.getJSONArray("steps").getJSONObject(s);
            JSONArray actions = new JSONArray();
            for (Object ref : step.getJSONArray("actions")) {
                JSONObject action = find("actions", ((JSONArray) ref).getString(0));
                String file = baseUrl + "media/" + action.getString("file");
                JSONArray voices = new JSONArray();
                for (Object cue : action.getJSONArray("cues")) {
                    voices.add(new JSONObject().fluentPut("id", action.getIntValue("id") * 10 + voices.size())
                            .fluentPut("position", ((JSONArray) cue).get(0)).fluentPut("type", 1)
                            .fluentPut("url", baseUrl + "media/" + ((JSONArray) cue).getString(1)));
                }
                actions.add(new JSONObject().fluentPut("id", id * 100 + n++).fluentPut("actionId", action.get("id"))
                        .fluentPut("name", action.get("name")).fluentPut("quantity", ((JSONArray) ref).get(1))
                        .fluentPut("count", action.get("count")).fluentPut("unit", action.get("unit"))
                        .fluentPut("videoTime", action.get("videoTime")).fluentPut("imgUrl", file + ".jpg").fluentPut("gifUrl", file + ".gif")
                        .fluentPut("videoUrl", file + ".mp4").fluentPut("voiceUrl", file + ".mp3").fluentPut("actionVoiceArrays", voices));
            }
            steps.add(new JSONObject().fluentPut("id", id * 10 + s).fluentPut("name", step.get("name"))
                    .fluentPut("type", step.get("type")).fluentPut("coursesActionList", actions));
        }
        JSONArray equipment = new JSONArray();
        for (Object equipmentId : course.getJSONArray("equipment")) {
            equipment.add(find("equipment", String.valueOf(equipmentId)));
        }
        JSONObject planDay = null;
        JSONObject plan = loggedIn ? userPlans.get(sessionUserId) : null;
        for (int i = 0; plan != null && planDay == null && i < plan.getJSONArray("simpleCourseList").size(); i++) {
            JSONObject day = plan.getJSONArray("simpleCourseList").getJSONObject(i);
            planDay = day.getIntValue("courseId") == id ? day : null;
        }
        return new JSONObject().fluentPut("id", id).fluentPut("name", course.get("name")).fluentPut("description", course.get("description"))
                .fluentPut("difficulty", find("difficulties", course.getString("difficulty")).get("name"))
                .fluentPut("downloadUrl", baseUrl + "download/course_" + id + ".zip").fluentPut("duration", course.get("duration"))
                .fluentPut("equipmentList", equipment).fluentPut("imgUrl", baseUrl + "media/course_" + id + ".jpg")
                .fluentPut("suitableCrowd", course.get("suitableCrowd")).fluentPut("coursesActionListArrays", steps)
                .fluentPut("type", course.get("type")).fluentPut("size", courseZip(course).length)
                .fluentPut("fatBurning", course.get("fatBurning"))
                .fluentPut("collecStatuss", loggedIn && collectionsOf(sessionUserId).containsKey(id) ? 1 : 0)
                .fluentPut("joinStatus", planDay != null ? 1 : 0)
                .fluentPut("userTrainId", planDay != null ? planDay.get("userTrainId") : 0)
                .fluentPut("userTrainCourseId", planDay != null ? planDay.get("userTrainCourseId") : 0);
    }

    /** Calories are the course's, scaled by the time trained; dayNum counts from the start of the user's plan. */
    private JSONObject saveTraining(int userId, String courseId, int actionFinNum, int reportTime, int trainTime, String content, int userTrainId) {
        JSONObject course = find("courses", courseId);
        JSONObject plan = userPlans.get(userId);
        int dayNum = plan == null ? 0 : Math.round((dayStart(reportTime) - plan.getIntValue("startDate")) / 86400f) + 1;
        JSONObject training = new JSONObject().fluentPut("userDataId", nextId++).fluentPut("userId", userId)
                .fluentPut("courseId", course.get("id")).fluentPut("courseName", course.get("name"))
                .fluentPut("courseImgUrl", baseUrl + "media/course_" + course.get("id") + ".jpg")
                .fluentPut("actionFinNum", actionFinNum).fluentPut("content", content)
                .fluentPut("reportTime", reportTime).fluentPut("trainTime", trainTime).fluentPut("startDate", dayStart(reportTime))
                .fluentPut("fatBurning", Math.round(course.getFloatValue("fatBurning") * trainTime / course.getIntValue("duration")))
                .fluentPut("dayNum", plan != null && dayNum >= 1 && dayNum <= plan.getIntValue("totalDay") ? dayNum : 0)
                .fluentPut("userTrainId", userTrainId != 0 || plan == null ? userTrainId : plan.getIntValue("trainId"));
        trainings.add(training);
        return training.fluentPut("courseFinNum", finished(new JSONObject().fluentPut("courseId", course.get("id")), userId).get("courseFinNum"));
    }

    /** The figures DataFragmentPresenter reads; day keys are the local midnights of the week starting at startDate. */
    private JSONObject weekData(int userId, int startDate) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(startDate * 1000L);
        end.add(Calendar.DAY_OF_MONTH, 7);
        int endDate = (int) (end.getTimeInMillis() / 1000);
        Set<Integer> days = new HashSet<>();
        Set<Integer> weekDays = new HashSet<>();
        JSONObject dayTimes = new JSONObject();
        JSONObject dayRecords = new JSONObject();
        int first = 0, time = 0, fat = 0, weekCount = 0, weekTime = 0, weekFat = 0;
        for (JSONObject training : getTrainings(userId)) {
            int reportTime = training.getIntValue("reportTime");
            String day = training.getString("startDate");
            days.add(training.getIntValue("startDate"));
            first = first == 0 ? reportTime : Math.min(first, reportTime);
            time += training.getIntValue("trainTime");
            fat += training.getIntValue("fatBurning");
            if (reportTime >= startDate && reportTime < endDate) {
                weekDays.add(training.getIntValue("startDate"));
                weekCount++;
                weekTime += training.getIntValue("trainTime");
                weekFat += training.getIntValue("fatBurning");
                dayTimes.put(day, dayTimes.getDoubleValue(day) + training.getIntValue("trainTime"));
                if (!dayRecords.containsKey(day)) {
                    dayRecords.put(day, new JSONArray());
                }
                dayRecords.getJSONArray(day).add(training);
            }
        }
        return new JSONObject().fluentPut("startDate", startDate).fluentPut("endDate", endDate - 1)
                .fluentPut("trainDayNum", days.size()).fluentPut("trainSumTime", time).fluentPut("trainSumFatBurning", fat)
                .fluentPut("trainFirstTime", first).fluentPut("trainWeekCourseNum", weekCount).fluentPut("trainWeekDayNum", weekDays.size())
                .fluentPut("trainWeekSumTime", weekTime).fluentPut("trainWeekSumFatBurning", weekFat)
                .fluentPut("trainDayTimeMap", dayTimes).fluentPut("userDataMap", dayRecords);
    }

    private JSONObject share(int userId, int userDataId) {
        for (JSONObject training : getTrainings(userId)) {
            if (training.getIntValue("userDataId") == userDataId) {
                Set<Integer> days = new HashSet<>();
                int fat = 0;
                for (JSONObject other : getTrainings(userId)) {
                    days.add(other.getIntValue("startDate"));
                    fat += other.getIntValue("fatBurning");
                }
                JSONObject course = new JSONObject();
                for (String key : new String[]{"courseName", "actionFinNum", "trainTime", "fatBurning", "courseFinNum"}) {
                    course.put(key, training.get(key));
                }
                return new JSONObject().fluentPut("userCourseData", course).fluentPut("userTabData", new JSONObject()
                        .fluentPut("trainCourseNum", getTrainings(userId).size()).fluentPut("trainDayNum", days.size())
                        .fluentPut("trainSumFatBurning", fat));
            }
        }
        throw new NoSuchElementException("training " + userDataId + " not found");
    }

    private JSONObject home(int userId) {
        JSONArray collected = new JSONArray();
        for (JSONObject collection : collectionsOf(userId).values()) {
            collected.add(finished(collection, userId));
        }
        Map<Integer, JSONObject> recent = new LinkedHashMap<>();
        for (JSONObject training : getTrainings(userId)) {
            recent.put(training.getIntValue("courseId"), finished(new JSONObject().fluentPut("courseId", training.get("courseId"))
                    .fluentPut("courseName", training.get("courseName")), userId));
        }
        List<JSONObject> recentList = new ArrayList<>(recent.values());
        recentList.sort((a, b) -> b.getIntValue("courseFinLastTime") - a.getIntValue("courseFinLastTime"));
        return new JSONObject().fluentPut("collectionList", collected).fluentPut("recentList", recentList);
    }

    /** Adds the user's finish count and last finish time of the course named by "courseId". */
    private JSONObject finished(JSONObject item, int userId) {
        int count = 0, last = 0;
        for (JSONObject training : getTrainings(userId)) {
            if (training.getIntValue("courseId") == item.getIntValue("courseId")) {
                count++;
                last = Math.max(last, training.getIntValue("reportTime"));
            }
        }
        return item.fluentPut("courseFinNum", count).fluentPut("courseFinLastTime", last);
    }

    private void collect(int userId, JSONObject course, boolean on) {
        Map<Integer, JSONObject> mine = collectionsOf(userId);
        if (!on) {
            mine.remove(course.getIntValue("id"));
        } else if (!mine.containsKey(course.getIntValue("id"))) {
            mine.put(course.getIntValue("id"), new JSONObject().fluentPut("collectionId", nextId++).fluentPut("userId", userId)
                    .fluentPut("courseId", course.get("id")).fluentPut("courseName", course.get("name"))
                    .fluentPut("courseImgUrl", baseUrl + "media/course_" + course.get("id") + ".jpg").fluentPut("statuss", 1));
        }
        collections.put(userId, mine);
    }

    /** After a login: the guest's collections, the plan by trainId and the trainings made offline become the user's. */
    private void sync(int userId, Map<String, String> p) {
        if (p.get("collectionCourseIds") != null) {
            for (String courseId : p.get("collectionCourseIds").split(",")) {
                collect(userId, find("courses", courseId), true);
            }
        }
        JSONObject plan = plans.get(number(p.get("trainId")));
        if (plan == null) {
            throw new NoSuchElementException("plan " + p.get("trainId") + " not found");
        }
        userPlans.put(userId, plan.fluentPut("startDate", number(p.get("startDate")))
                .fluentPut("goal", number(p.get("goal"))).fluentPut("sportRate", number(p.get("sportRate"))));
        String courseData = p.get("courseData");
        for (Object item : courseData == null || courseData.isEmpty() ? new JSONArray() : JSON.parseArray(courseData)) {
            JSONObject training = (JSONObject) item;
            saveTraining(userId, training.getString("courseId"), training.getIntValue("actionFinNum"), training.getIntValue("reportTime"),
                    training.getIntValue("trainTime"), training.getString("content"), 0);
        }
    }

    private Map<Integer, JSONObject> collectionsOf(int userId) {
        return collections.containsKey(userId) ? collections.get(userId) : new LinkedHashMap<Integer, JSONObject>();
    }

    /**
     * One entry per distinct media file name of the course, in the folder named like the zip. A
     * download waits here while a test holds the server's lock.
     */
    private synchronized byte[] courseZip(JSONObject course) {
        Set<String> names = new TreeSet<>();
        for (Object step : course.getJSONArray("steps")) {
            for (Object ref : ((JSONObject) step).getJSONArray("actions")) {
                JSONObject action = find("actions", ((JSONArray) ref).getString(0));
                names.add(action.getString("file") + ".mp4");
                names.add(action.getString("file") + ".mp3");
                for (Object cue : action.getJSONArray("cues")) {
                    names.add(((JSONArray) cue).getString(1));
                }
            }
        }
        names.removeAll(leftOut);
        return zip("course_" + course.get("id"), names);
    }

    /** The tracks in background/, where MusicPrefs looks after the unzip. */
    private byte[] musicZip() {
        return zip("background", data.getJSONObject("music").getJSONArray("files").toJavaList(String.class));
    }

    private static byte[] zip(String folder, Collection<String> names) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                ZipEntry entry = new ZipEntry(folder + "/" + name);
                entry.setTime(ZIP_TIME);
                zip.putNextEntry(entry);
                zip.write(placeholder(name));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * Every served media file and zip entry holds only this text line, so nothing served here
     * decodes as video, audio or an image.
     */
    private static byte[] placeholder(String name) {
        return ("placeholder " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private List<JSONObject> all(String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : data.getJSONArray(table)) {
            rows.add((JSONObject) row);
        }
        return rows;
    }

    private JSONObject find(String table, String id) {
        for (JSONObject row : all(table)) {
            if (row.getString("id").equals(id)) {
                return row;
            }
        }
        throw new NoSuchElementException(table + " " + id + " not found");
    }

    private static boolean matches(String ids, Object value) {
        return ids == null || Arrays.asList(ids.split(",")).contains(String.valueOf(value));
    }

    private static int dayStart(int seconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return (int) (day.getTimeInMillis() / 1000);
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static JSONObject answer(int code, String msg, Object data) {
        JSONObject result = new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("msgen", msg);
        return new JSONObject().fluentPut("result", result).fluentPut("data", data);
    }

    private static Map<String, String> params(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
