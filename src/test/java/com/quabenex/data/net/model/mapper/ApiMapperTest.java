/*
 * Parses server JSON with Gson into the API models and maps them through FreeClassApiMapper and
 * UserInfoApiMapper. The tests check the resulting domain fields, that optional parts missing from
 * the JSON come out as null or zero, and that mapToApi writes the saved user info under the
 * server's key names. The JSON keys mix cases from part to part, for example "Id" and "name"
 * inside the same ActivityData object, so each key here has to match the field names of its API
 * model exactly.
 */
package com.quabenex.data.net.model.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.data.net.model.FreeClassApi;
import com.quabenex.data.net.model.SaveUserInfoApi;
import com.quabenex.data.net.model.UpdatedUserInfoApi;
import com.quabenex.domain.model.FreeClass;
import com.quabenex.domain.model.Intensity;
import com.quabenex.domain.model.SaveUserInfoData;
import com.quabenex.domain.model.UpdatedUserInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Server JSON, read under the models' JSON names, maps to the domain models and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiMapperTest {
    private final Gson json = new Gson();
    /**
     * The free-class mapper is built by hand, with its video and presenter sub-mappers passed in.
     */
    private final FreeClassApiMapper freeClassMapper = new FreeClassApiMapper(new VideoApiMapper(), new PresenterApiMapper());

    @Test
    public void completeFreeClassMapsEveryPart() {
        // PublishedDate uses the "/Date(millis)/" form, and Presenter and ActivityData use
        // lower-case or snake_case keys, unlike the top-level fields.
        FreeClassApi api = json.fromJson("{\"Id\":\"42\",\"PublishedDate\":\"/Date(1700000000000)/\",\"IsFavorite\":true,"
                + "\"Likes\":7,\"Comments\":3,\"CaloriesSpent\":250,\"Cover\":\"c.png\",\"Thumbnail\":\"t.png\","
                + "\"Duration\":\"45\",\"IntensityId\":2,\"tags\":[\"hiit\"],"
                + "\"Video\":{\"VideoId\":\"v1\",\"UrlVideoSD\":\"http://v/1.mp4\",\"SizeVideoSD\":12.5},"
                + "\"Presenter\":{\"id\":\"p1\",\"fullName\":\"Ana Lima\"},"
                + "\"ActivityData\":{\"Id\":\"a1\",\"name\":\"Yoga\",\"end_date\":99}}", FreeClassApi.class);

        FreeClass freeClass = freeClassMapper.map(api);

        assertEquals("42", freeClass.id);
        // Only the milliseconds inside the "/Date(...)/" wrapper are kept, as a long.
        assertEquals(1700000000000L, freeClass.publishedDate);
        assertTrue(freeClass.isFavorite);
        assertEquals(7, freeClass.likesCount);
        // An IntensityId of 2 maps to Intensity.HARD.
        assertEquals(Intensity.HARD, freeClass.intensity);
        assertEquals("hiit", freeClass.tags.get(0));
        assertEquals("http://v/1.mp4", freeClass.video.videoUri);
        // The size is read as the double 12.5; a delta of 0 requires an exact match.
        assertEquals(12.5, freeClass.video.size, 0);
        assertEquals("Ana Lima", freeClass.presenter.fullName);
        assertEquals("Yoga", freeClass.activityData.name);
        assertEquals(99L, freeClass.activityData.endDate);
    }

    @Test
    public void freeClassWithoutOptionalPartsLeavesThemEmpty() {
        // Only Id and IntensityId are given; Video, Presenter, ActivityData and PublishedDate are
        // all absent.
        FreeClass freeClass = freeClassMapper.map(json.fromJson("{\"Id\":\"43\",\"IntensityId\":9}", FreeClassApi.class));

        assertEquals("43", freeClass.id);
        assertNull(freeClass.video);
        assertNull(freeClass.presenter);
        assertNull(freeClass.activityData);
        // A missing PublishedDate gives 0, not an error, and an IntensityId of 9 gives
        // Intensity.NONE.
        assertEquals(0L, freeClass.publishedDate);
        assertEquals(Intensity.NONE, freeClass.intensity);
    }

    @Test
    public void userInfoMapsToDomainAndSavedInfoBackToServerNames() {
        UserInfoApiMapper mapper = new UserInfoApiMapper();
        // User info uses lower-case keys; the number birthDate is read into a long.
        UpdatedUserInfoData user = mapper.map(json.fromJson("{\"id\":5,\"name\":\"Bia\",\"email\":\"bia@x.example\","
                + "\"premium\":true,\"parQAnswered\":false,\"gender\":1,\"birthDate\":631152000000}", UpdatedUserInfoApi.class));
        assertEquals(5, user.userId);
        assertEquals("Bia", user.userName);
        assertTrue(user.isPremium);
        assertFalse(user.parQAnswered);
        assertEquals(631152000000L, user.birthDate);

        SaveUserInfoData save = new SaveUserInfoData();
        save.name = "Bia S";
        save.gender = 1;
        save.birthDate = 631152000000L;
        save.privateAccount = true;
        SaveUserInfoApi api = mapper.mapToApi(save);
        // Serialising and parsing the result again lets the test check the key names actually
        // sent, not just the Java fields.
        JsonObject sent = JsonParser.parseString(json.toJson(api)).getAsJsonObject();
        assertEquals("Bia S", sent.get("name").getAsString());
        assertEquals(631152000000L, sent.get("birthDate").getAsLong());
        assertTrue(sent.get("privateAccount").getAsBoolean());
        // Gson leaves out null fields by default, so exactly four keys show that nothing is
        // written besides name, gender, birthDate and privateAccount.
        assertEquals(4, sent.size());
    }
}
