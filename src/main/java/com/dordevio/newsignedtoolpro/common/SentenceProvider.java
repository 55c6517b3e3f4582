/*
 * Supplies fixed lists of sentence entries, one list per integer type from 0 to 4. getByType maps
 * a type to its getter. Each getter builds its list on the first call, stores it in a static
 * field, and hands back that same list on every later call. Each entry is a DataInfo with only its
 * title set, and entries keep the order in which they are added.
 */
package com.dordevio.newsignedtoolpro.common;

import java.util.ArrayList;
import java.util.List;

public class SentenceProvider {
	/**
	 * These five values are the only ones getByType accepts; any other value returns null.
	 */
	public static final int TYPE_RM = 0;
	public static final int TYPE_SG = 1;
	public static final int TYPE_LZ = 2;
	public static final int TYPE_WM = 3;
	public static final int TYPE_MR = 4;

	/**
	 * Each field stays null until its getter first runs, then holds that list for as long as the
	 * class is loaded.
	 */
	private static List<DataInfo> mRmList;
	private static List<DataInfo> mSgList;
	private static List<DataInfo> mLzList;
	private static List<DataInfo> mWmList;
	private static List<DataInfo> mMrList;

    /**
     * Holds no list itself: it calls the matching getter, so the first request for a type builds
     * that list. For example, getByType(3) returns getWmList(), while 5 or -1 reaches the default
     * branch and gets null.
     */
    public static List<DataInfo> getByType(int type){
        switch (type){
			case TYPE_RM:
				return getRmList();
			case TYPE_SG:
				return getSgList();
			case TYPE_LZ:
				return getLzList();
			case TYPE_WM:
				return getWmList();
			case TYPE_MR:
				return getMrList();
			default:
				break;
		}
		return null;
    }

	public static List<DataInfo> getRmList(){
		// A non-null field means the list is already built, so it is returned as is. Callers share
		// this one list object, so a change made by one caller is seen by every later caller.
		if (mRmList != null){
			return mRmList;
		}
		// The field is assigned before filling, so the list returned below is the cached one.
		mRmList = new ArrayList<>();
		// One variable is reused, but a new DataInfo is created for each entry, so the list holds
		// eight separate objects.
		DataInfo info = new DataInfo();
		info.setTitle("想要改变一切，首先要改变自己。");
		mRmList.add(info);

		info = new DataInfo();
		info.setTitle("最美好的不是未来，是今天。");
		mRmList.add(info);

		info = new DataInfo();
		info.setTitle("为了未来好一点，现在苦一点有什么。");
		mRmList.add(info);

		info = new DataInfo();
		info.setTitle("把努力当作一种习惯，而不是三分钟热度。");
		mRmList.add(info);

		info = new DataInfo();
		info.setTitle("没什么事情是过不去的，把握现在开始的每一天。");
		mRmList.add(info);

		info = new DataInfo();
		info.setTitle("每一次收获都必须努力。");
		mRmList.add(info);

		info = new DataInfo();
		info.setTitle("每一天都是限量版，不可复制。");
		mRmList.add(info);

		info = new DataInfo();
		info.setTitle("阳光这么好，何必自寻烦恼。");
		mRmList.add(info);

		return mRmList;
	}

	public static List<DataInfo> getSgList(){
		if (mSgList != null){
			return mSgList;
		}
		// Same build-once pattern as getRmList, with seven entries.
		mSgList = new ArrayList<>();
		DataInfo info = new DataInfo();
		info.setTitle("成长是你一个人，踉踉跄跄的受伤，跌跌撞撞的坚强。");
		mSgList.add(info);

		info = new DataInfo();
		info.setTitle("不发生点烂事，你永远看不清身边人的模样。");
		mSgList.add(info);

		info = new DataInfo();
		info.setTitle("懂是一回事，做到是另一回事。");
		mSgList.add(info);

		info = new DataInfo();
		info.setTitle("能改变一个人的因素无非种信仰，金钱，真正的恋情。");
		mSgList.add(info);

		info = new DataInfo();
		info.setTitle("走不通的路要记得回头，不爱你的人要懂得撒手。");
		mSgList.add(info);

		info = new DataInfo();
		info.setTitle("可能我天生爱闹，连谈恋爱都像开玩笑。");
		mSgList.add(info);

		info = new DataInfo();
		info.setTitle("我们必须在失败中寻找胜利，在绝望中寻求希望。");
		mSgList.add(info);

		return mSgList;
	}

	public static List<DataInfo> getLzList(){
		if (mLzList != null){
			return mLzList;
		}
		mLzList = new ArrayList<>();
		DataInfo info = new DataInfo();
		info.setTitle("如果我不坚强，那就等着别人来嘲笑我。");
		mLzList.add(info);

		info = new DataInfo();
		info.setTitle("长的漂亮是你们的优势，活得漂亮是我的本事。");
		mLzList.add(info);

		info = new DataInfo();
		info.setTitle("换个角度，世界就会大不相同。");
		mLzList.add(info);

		info = new DataInfo();
		info.setTitle("光阴流逝，年华不散。");
		mLzList.add(info);

		info = new DataInfo();
		info.setTitle("没有人会包容你的所有不对。");
		mLzList.add(info);

		info = new DataInfo();
		info.setTitle("要做像向日葵，种在阳光的掌心里。");
		mLzList.add(info);

		info = new DataInfo();
		info.setTitle("只要努力了，什么都不后悔，一切皆有可能。");
		mLzList.add(info);

		info = new DataInfo();
		info.setTitle("如果改变不了世界，就改变自己。");
		mLzList.add(info);

		return mLzList;
	}

	public static List<DataInfo> getWmList(){
		if (mWmList != null){
			return mWmList;
		}
		// Nine entries, built once and cached like the other lists.
		mWmList = new ArrayList<>();
		DataInfo info = new DataInfo();
		info.setTitle("山有木兮木有枝,心悦君兮君不知。");
		mWmList.add(info);

		info = new DataInfo();
		info.setTitle("相忘谁先忘, 倾国是故国。 泠泠不肯弹,蹁跹影惊鸿。");
		mWmList.add(info);

		info = new DataInfo();
		info.setTitle("昔有朝歌夜弦之高楼,上有倾城倾国之舞袖。");
		mWmList.add(info);

		info = new DataInfo();
		info.setTitle("待浮花浪蕊俱尽,伴君幽独。");
		mWmList.add(info);

		info = new DataInfo();
		info.setTitle("一朝春去红颜老,花落人亡两不知。");
		mWmList.add(info);

		info = new DataInfo();
		info.setTitle("静水流深,沧笙踏歌;三生阴晴圆缺,一朝悲欢离合。");
		mWmList.add(info);

		info = new DataInfo();
		info.setTitle("灯火星星,人声杳杳,歌不尽乱世烽火。");
		mWmList.add(info);

		info = new DataInfo();
		info.setTitle("如花美眷,似水流年,回得了过去,回不了当初。");
		mWmList.add(info);

		info = new DataInfo();
		info.setTitle("乌云蔽月,人迹踪绝,说不出如斯寂寞。");
		mWmList.add(info);

		return mWmList;
	}

	public static List<DataInfo> getMrList(){
		if (mMrList != null){
			return mMrList;
		}
		// Twelve entries, the longest of the five lists.
		mMrList = new ArrayList<>();
		DataInfo info = new DataInfo();
		info.setTitle("志不真则心不热,心不热则功不紧。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("真理不是一种铸币,现成的摆在那里,可以章来藏在衣袋里。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("有了坚定的意志,就等于给双脚添了一对翅膀。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("要强迫自己工作,不要等到工作来强迫你。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("执着追求井从中得到最大快乐的人,才是成功者。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("不登高山,不知天之大;不临深谷,不知地之厚也。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("坚强的信心,能使平凡的人做出惊人的事业。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("面具\u622c太久,就会长到脸上,再想揭下来,\u667e非伤筋动骨\u6252皮。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("爱整个人类可能是一件易事;认真地去爱上一个人却很难。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("在天愿作比翼鸟,在地愿为连理枝。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("生如夏花之绚烂,死如秋叶之静美。");
		mMrList.add(info);

		info = new DataInfo();
		info.setTitle("要从容地着手去做一件事,但一旦开始,就要坚持到底。");
		mMrList.add(info);

		return mMrList;
	}
}
