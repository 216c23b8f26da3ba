/*
 * Builds once, at class load, a read-only map from four-digit codes of provinces and separately
 * listed cities to an eleven-character tax bureau code joined by a hyphen to the bureau's name.
 */
package kd.imc.bdm.file.fpy.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 地区与主管税务机关：4位地区代码 -> "11位税务机关代码-税务机关名称"
 */
public class AreaUtil {

    private static final Map<String, String> TAX_BUREAU_MAP;

    static {
        String[][] areas = {
            {"1100", "北京市"}, {"1200", "天津市"}, {"1300", "河北省"}, {"1400", "山西省"},
            {"1500", "内蒙古自治区"}, {"2100", "辽宁省"}, {"2102", "大连市"}, {"2200", "吉林省"},
            {"2300", "黑龙江省"}, {"3100", "上海市"}, {"3200", "江苏省"}, {"3300", "浙江省"},
            {"3302", "宁波市"}, {"3400", "安徽省"}, {"3500", "福建省"}, {"3502", "厦门市"},
            {"3600", "江西省"}, {"3700", "山东省"}, {"3702", "青岛市"}, {"4100", "河南省"},
            {"4200", "湖北省"}, {"4300", "湖南省"}, {"4400", "广东省"}, {"4403", "深圳市"},
            {"4500", "广西壮族自治区"}, {"4600", "海南省"}, {"5000", "重庆市"}, {"5100", "四川省"},
            {"5200", "贵州省"}, {"5300", "云南省"}, {"5400", "西藏自治区"}, {"6100", "陕西省"},
            {"6200", "甘肃省"}, {"6300", "青海省"}, {"6400", "宁夏回族自治区"}, {"6500", "新疆维吾尔自治区"}};
        Map<String, String> map = new HashMap<>(64);
        for (String[] area : areas) {
            // The code is 1, then the area code, then six zeros; for example, 3200 gives
            // 13200000000-国家税务总局江苏省税务局.
            map.put(area[0], "1" + area[0] + "000000-国家税务总局" + area[1] + "税务局");
        }
        // Wrapped read-only, so callers of getTaxBureauMap cannot change the shared map.
        TAX_BUREAU_MAP = Collections.unmodifiableMap(map);
    }

    public static Map<String, String> getTaxBureauMap() {
        return TAX_BUREAU_MAP;
    }
}
