/*
 * Picks a display phrase from a level and a score. A non-positive level or score gets a fixed
 * phrase, level 1 uses score thresholds, and higher levels fall into one of four level bands. In
 * the bands from level 2 to 20, a score of 5 or more gets that band's own phrase; above 20, only a
 * score of exactly 5 does. Otherwise the score's slot index picks from the band's five-entry
 * table.
 */
package com.tencent.album.component.datahelper;

/**
 * Slogan提供器
 */
public class SloganProvider {

    private SloganProvider() {
    }

    public static SloganProvider getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        static SloganProvider instance = new SloganProvider();
    }

    /**
     * 根据等级和评分获得Slogan
     * 
     * @param level
     *            等级
     * @param score
     *            评分
     * @return slogan字条串
     */
    public String getSlogan(int level, double score) {

        // 等级 2~3，按评分取
        String[] category1 = {
                "这个图挺调皮的",
                "这个图挺调皮的",
                "暖暖的图，让我纵情地幻想",
                "暖暖的图，让我纵情地幻想",
                "暖暖的图，让我纵情地幻想",
        };
        
        // 等级 4~7，按评分取
        String[] category2 = {
                "时尚时尚最时尚，辟邪肯定棒! ",
                "时尚时尚最时尚，辟邪肯定棒! ",
                " 如此妖娆，不能独享",
                " 如此妖娆，不能独享",
                " 如此妖娆，不能独享"
        } ;
        
        // 等级 8~20，按评分取
        String[] category3 = {
                "这是今天的药",
                "这是今天的药",
                "论此图的自我修养 ",
                "论此图的自我修养 ",
                "论此图的自我修养 "  
        };
        
        // 等级 20 以上，按评分取
        String[] category4 = {
                "这张图是怎么活到现在的",
                "这张图是怎么活到现在的", 
                "让社会力量主导公众审美吧！",
                "让社会力量主导公众审美吧！", 
                "让社会力量主导公众审美吧！" ,
        };
        
        // 评分 (0,1] 对应下标 0，(1,2] 对应下标 1，依此类推
        int index = (int)Math.floor(score - 0.000001);
        // 没有等级或没有评分
        if(level <= 0 || score <= 0)
        {
            // This check comes before any table lookup, so the negative index that a score of 0 or
            // below produces is never used.
            return "好冷清，1分都木有^_^";
        }
        else if(level > 0 && level <= 1)
        {
            // Level 1 uses fixed thresholds: 5 and up, 3 up to 5, and anything lower. For example,
            // 3.5 gets the middle phrase.
            if(score >= 5){
                return "这是一张德智体美育全面发展的好图";
            }
            if(score >= 3){
                return "我想起那天夕阳下的奔跑, 那是我逝去的青春 ";
            }
            else {
                return "这是一个难懂的世界 ";
            }
        }
        else if( level > 1 && level <= 3)
        {
            if(score >= 5){
                return "图里有我爱的人";
            }
            // Subtracting a millionth before flooring puts whole scores in the lower slot. Score 2
            // gives floor(1.999999)=1 and score 2.5 gives 2, so scores up to 2 get the first
            // phrase and scores above 2 get the second.
            return category1[index];
        }
        else if(level > 3 && level <= 7)
        {
            if(score >= 5){
                return "于我心有戚戚焉";
            }
            return category2[index];
        }else if(level > 7 && level <= 20)
        {
            if(score >= 5){
                return "独孤求败";
            }
            return category3[index];
        }
        else {
            // This band matches only a score of exactly 5, unlike the >= 5 tests in the lower
            // bands.
            if(score == 5){
                return "中国大妈们发来贺电";
            }
            return category4[index];
        }
    }
}
