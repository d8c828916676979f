package tsou.config;

import tsou.lib.config.TsouConfig;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;

/**在这里配置之前同一填写true 或 false */
public class AppConfig extends TsouConfig {
	
	/**
	 * Overwrites the static defaults inherited from TsouConfig, so these values take effect only
	 * after this method has run.
	 */
	public static void initConstants() {
	

		//**************************最常用的几个配置******************************
		
		//默认展现的类型
		APP_CATEGORY = Category.NORMAL;
		
		//解析地址时,需要用到的参数,请修改
		APP_CID = "1851";
		
		//用于分享地址时用到
		APP_SHARE_URL_INDENT =  "rkXW40";
		
		/**是否有开始画面*/
		BOOT_NEED_SPLASH = false;
		
		/**真正的首页,定义内容*/
		HOME_DEFINED_TYPE =new HomePart[]{HomePart.AD,HomePart.OTHER} ;
		
		//底部菜单列表,具体请用 TsouConfig.BottomType
		TAB_BOTTOM_TYPE = new BottomType[]{BottomType.HOME,BottomType.SEARCH,BottomType.PERSEONAL,BottomType.MORE};
		
		//首页标题栏中是否有Weather Logo 配置 true 为有
		HOME_HAS_WEATHER = false;
		
		//设置首页是否有标题栏
		HOME_HAS_TITLE_BAR = true;
		//是否有标题文本
		GRID_HAS_TITLE = false;
		//列数目
		GRID_COLUMN = 4;
		//格子的宽
		GRID_WIDTH = 158;
		//列表开始条目 从0 开始
		GRID_DATA_START = 6 ;
		//列表结束条目 ,是包含意义的，如果是-1 则直到结束
		GRID_DATA_END = -1 ;
		
		
		//多种 宫格(标题栏的List数据)样式集合.  每个格子*** 
		//--标识-- 是否支持样式集合(是否采用多种宫格样式集合)
		MULTI_GRID = false;
		//样式集合 格子列数
		MULTI_GRID_COLUMN = new int[]{4,3};
		//样式集合 格子宽度
		MULTI_GRID_WIDTH = new int[]{158,158};
		//样式集合 格子高度
		MULTI_GRID_HEIGHT = new int[]{200,150};
		//--标识-- 多种宫格样式集合中某个样式在列表中的开始位置
		MULTI_GRID_START= new int[2];
		// Each MULTI_GRID_* array holds one entry per style, two here. Style 0 starts at item 0
		// and ends at 4, style 1 starts at 4 and runs to the end (-1).
		MULTI_GRID_START[0] = 0;
		MULTI_GRID_START[1] = 4;
		//--标识--多种宫格样式集合中某个样式在列表中的结束位置
		MULTI_GRID_END= new int[]{4,-1};
		
		//--标识--某个样式的格子间的水平间距
		MULTI_GRID_HORIZONTAL_SPACING_ARRAY =  new int[2];
		//--标识--某个样式的格子间的垂直间距
		MULTI_GRID_VERTICAL_SPACING_ARRAY =  new int[2];
		
		
		
		//微格开始条目
		METRO_DATA_START = 0;
		//微格结束条目
		METRO_DATA_END = 6;
		
		
		
		
		// These are classes, not instances, so the views are created where they are used.
		VIEW_MAIN_TITLE = MainHomeTitleView.class;
		VIEW_OTHER = OtherView.class;
	

		//A.D *********************
		
		/**广告图片和文字的多少*/
		AD_SIZE =5;
		
		/**广告是否自动滚动*/
		AD_AUTO_SCROLL = true;
		
		/**广告是否适应动态1，2，3种类型*/
		AD_COMPATIBLE= false;
		
		/**是否有广告标题*/
		AD_HAS_TITLE = false;
		
		
		/* 设置配置 **************************************************************************/
		//用户点击设置会显示 个人 还是 游客专用身份
		SETTING_IS_PERSONAL_IN_SETTING = false;
		
		
		/**是否更多页用首页的样式包括滑屏*/
		IS_MENU_SEARCH_ALL = true;
		
		/**true 表示有推送*/
		HAS_NOTIFICATION = true;
	
		HOME_BG_OTHER = true;
		
	}
	

}
