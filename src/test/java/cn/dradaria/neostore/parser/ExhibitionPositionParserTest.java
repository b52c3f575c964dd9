package cn.dradaria.neostore.parser;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.dradaria.bigevent.ExhibitionPositionType;
import cn.dradaria.neostore.model.ExhibitionHallType;
import cn.dradaria.neostore.model.ExhibitionPosition;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game tab's list answer: known positions are kept in order, unknown or dropped ones are left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExhibitionPositionParserTest {

    @Test
    public void keepsKnownPositionsAndDropsUnknownAndHiddenTopics() throws Exception {
        JSONArray answer = new JSONArray("["
                + "{\"ResourceType\":3,\"Title\":\"ad slot\",\"AdItemId\":7},"
                + "{\"ResourceType\":9,\"Title\":\"unknown\"},"
                + "{\"ResourceType\":0,\"Title\":\"hidden topic\",\"Resource\":{\"ContentType\":2}},"
                + "{\"ResourceType\":3,\"Title\":\"second slot\",\"AdItemId\":8,\"IsAd\":1}]");
        ExhibitionPositionParser parser = new ExhibitionPositionParser(ExhibitionHallType.MOBILE_GAME_LIST, "list");

        parser.parseData(answer);

        List<ExhibitionPosition> list = parser.getResult().getList();
        assertEquals(2, list.size());
        assertEquals("ad slot", list.get(0).getTitle());
        assertEquals(7, list.get(0).getId());
        assertEquals(ExhibitionPositionType.ADPOSITION, list.get(1).getType());
        assertEquals(8, list.get(1).getId());
    }

    @Test
    public void dropsMiniGameCardWithoutResource() throws Exception {
        JSONArray answer = new JSONArray("["
                + "{\"ResourceType\":4,\"Title\":\"mini games\",\"AdItemId\":9},"
                + "{\"ResourceType\":3,\"Title\":\"ad slot\",\"AdItemId\":7}]");
        ExhibitionPositionParser parser = new ExhibitionPositionParser(ExhibitionHallType.MOBILE_GAME_LIST, "list");

        parser.parseData(answer);

        List<ExhibitionPosition> list = parser.getResult().getList();
        assertEquals(1, list.size());
        assertEquals("ad slot", list.get(0).getTitle());
    }
}
