/*
 * Keeps hospital-wide settings and the values of the most recently chosen diagnosis, fee item,
 * drug order, code query and module entry as public static mutable fields, so all code in the JVM
 * shares one copy. There are no methods and no locking, and a value stays until something
 * reassigns it. Because the fields are neither final nor volatile, a write from one thread is not
 * guaranteed to be seen by another without outside synchronization. Almost every value, including
 * numbers and dates, is a string that callers must parse themselves.
 */
package publics;

import java.awt.Font;

public class Comm_System {
    /**
     * This field is independent of Comm_Operator.hosp_Area. Both default to "HIS", but changing
     * one does not change the other.
     */
    public static String hosp_Area = "HIS";               //院区代码;
    public static String sys_Chn_Desc = ""; 			  //院区中文名称;
    public static String sys_Eng_Desc = ""; 			  //院区英文名称;
    public static String sys_Abs_Desc = ""; 			  //院区中文简称;
    public static String sys_Eng_Abs_Desc = ""; 		  //院区英文简称;
    public static String hosp_Area_Chn_Desc = ""; 	      //院区别名称;
    public static String hosp_Area_Eng_Desc = ""; 	      //院区别名称;
    public static String hosp_TIIS_No = ""; 			  //卫生署编码;
    public static String hosp_Class_Code = ""; 		      //院区类别编码;
    public static String nhi_No = ""; 				  	  //健保单位编码;
    public static String nhi_Hosp_Code = "";              //NHI医院代码;
    public static String hosp_Comb = "";                  //卫生执照管理医事机构代号
    public static String homeCare_ClaimId = "";           //居家护理管理院所代码
    public static String accout_No = ""; 			      //使用数据库名称;
    public static String user_Licences=""; 			      //公式打印权限;
    public static String active_Flg=""; 	    	      //公式打印质控开关;
    public static String active_Date=""; 		  	      //公式打印服务启用时间;
    /**
     * Unlike most neighbouring fields, this one starts as a non-empty loopback host-and-port
     * string rather than an empty one.
     */
    public static String hosp_Host="127.0.0.1:8080"; 	  //公式打印服务；
    public static String loginNumber="";                  //重复登入识别;
    public static String adm_Type="";                     //门急住别;
    public static String hosp_Address="";                 //医院地址;
    public static String hosp_Tel="";                     //医院电话;
    //诊断参数表
    public static String  sys_Diagnosis_Rtn_Flg=  "1";		  //诊断返回启用标记;
    public static String  sys_Diagnosis_ICD_Code = "";		  //ICD诊断编码;
    public static String  sys_Diagnosis_ICD_Chn_Desc = "";    //ICD诊断中文名称;
    public static String  sys_Diagnosis_ICD_Eng_Desc = "";    //ICD诊断英文名称;
    /**
     * Besides the return flag, this is the only diagnosis field with a non-empty default ("C");
     * every other field in the group starts empty.
     */
    public static String  sys_Diagnosis_Lang_Flg=  "C";	  //显示语言;
    public static String  sys_Diagnosis_Limit_Dept = ""; 	  //适用科别;
    public static String  sys_Diagnosis_Limit_Sex = "";      //适用性别;
    public static String  sys_Diagnosis_Chronic_Flg = "";    //慢性病标记;
    public static String  sys_Diagnosis_Chlr_Flg = "";       //传染病标记;
    public static String  sys_Diagnosis_Serious_Flg = "";    //重大疾病注记;
    /**
     * Ages are strings that default to empty. Integer.parseInt("") throws NumberFormatException,
     * so check for an empty value before converting.
     */
    public static String  sys_Diagnosis_Start_Age = "";      //适用开始年龄;
    public static String  sys_Diagnosis_End_Age = "";        //适用结束年龄;
    public static String  sys_Diagnosis_MainDiag_Flg = "";   //单一主诊断注记;
    public static String  sys_Diagnosis_LAB_DISCNT_FLG = ""; //检验检查项目相依有无可排除诊断适用注记;

    //检体诊察项目参数表
    public static String  sys_Fee_Rtn_Flg=  "1";		  //检体检查项目参数返回开关;
    public static String  sys_Fee_Order_Code = "";		  //医嘱代码;
    public static String  sys_Fee_Order_Desc = "";		  //医嘱名称;
    public static String  sys_Fee_Adm_Date = "";		  //开立医嘱日期;
    public static String  sys_Fee_Set_Flg = "";		      //组套/一般医嘱注记;
    public static String  sys_Fee_Expand_Flg = "";		  //可扩展医嘱注记;
    public static String  sys_Fee_Check_Report_Flg = "";  //检验报告类型注记;
    public static String  sys_Fee_Teeth_Flg = "";		  //牙科注记;
    public static String  sys_Fee_Lcs_Class_Code = "";    //检验检查分类;
    public static String  sys_Fee_Unit_Desc = "";		  //单位说明;
    public static String  sys_Fee_Ctrl_Flg = "";		  //检体检查类别;
    public static String  sys_Fee_OPD_Flg = "";		      //门诊收费旗标;
    public static String  sys_Fee_EMG_Flg = "";		      //急诊收费旗标;
    public static String  sys_Fee_IPD_Flg = "";		      //住院收费旗标;
    /**
     * Prices are also strings and start empty. For example, new BigDecimal("") throws
     * NumberFormatException, so the empty default needs handling before any arithmetic.
     */
    public static String  sys_Fee_Nhi_Price = "";		  //健保价;
    public static String  sys_Fee_Own_Price = "";		  //本院自费价;
    public static String  sys_Fee_Order_Cat1 = "";		  //医嘱类型;
    public static String  sys_Fee_Charge_Hosp_Code = "";  //收费医院别;
    public static String  sys_Fee_Contract_Code = "";	  //合约代码;
    public static String  sys_Fee_Apply_Flg = "";		  //收费启用;
    public static String  sys_Fee_Formal_Name = "";       //就医类别;
    public static String  sys_Fee_Join_Type="";           //并发症程度代码;
    public static String  sys_Fee_LabCopay_Flg="";       //检验部分负担代码;
    public static String  sys_Fee_Nhi_Ord_Class_Code="";  //健保标准医嘱分类代码;
    public static String  sys_Fee_Let_Unarmed_Flg="";     //允许单一项目不提报审查注记;
    public static String  sys_Fee_Ipd_Nhi_Fee_Code="";    //住院总额医嘱点数申报项目代码;
    public static String  sys_Fee_Pre_Review_Flg="";      //需事前审查注记;
    public static String  sys_Fee_Indv_Flg="";            //同一就诊日需个别审查项目;

    //pha_base：基本医嘱字典
    public static String  sys_Charge_Code = "";						//计费项代码;
    public static String  exm_SubSystem_Code = "";					//子系统编码;
    public static String  exm_RptType_Code = "";					//检查报告类型代码;
    /**
     * This field defaults to "1", like sys_Diagnosis_Rtn_Flg, sys_Fee_Rtn_Flg and sys_Drg_Rtn_Flg,
     * while the other fields in its group start empty.
     */
    public static String  pha_Base_Rtn_Flg = "1";						//检体检查项目参数返回开关;
    public static String  pha_Base_Order_Code = "";					//基本药品医嘱代码编码;
    public static String  pha_Base_Trade_Chn_Desc = "";				//基本药品商品中名称;
    public static String  pha_Base_Medi_Unit = "";					//医疗使用单位;
    public static String  pha_Base_Dispense_Unit = "";				//议价单位（配药单位）;
    public static String  pha_Base_Freq_Code = "";					//常用频率代码;
    public static String  pha_Base_Route_Code = "";					//常用途径代码;
    public static String  pha_Base_Take_Days = "";					//常用使用天数;
    public static String  pha_Base_Take_Qty = "";					//常用剂量;
    public static String  pha_Base_Powder_Flg = "";					//是否磨粉管制注记;
    public static String  pha_Base_Drug_Notes_Dr = "";				//功效说明;
    /**
     * This name differs from pha_Base_Prnspcform_Flg below only in letter case. Java identifiers
     * are case-sensitive, so these are two independent fields, and a value written to one cannot
     * be read through the other.
     */
    public static String  pha_Base_PrnSpcForm_Flg = "";				//处方打印显示注记;
    public static String  pha_Base_Lack_Flg = "";					//缺药注记;
    public static String  pha_Base_Lack_Reason = "";				//缺药状态;
    public static String  pha_Base_OldInfuVac_Card_No = "";			//起始健保控制卡号;
    public static String  pha_Base_Medi_Service_Order_C = "";		//关连门诊服药频率;
    public static String  pha_Base_Big_Dribble_Flg = "";			//大瓶滴注药品注记;
    public static String  pha_Base_Dose_Code = "";					//使用场别;
    public static String  pha_Base_Act_Flg = "";					//启用;
    public static String  pha_Base_CtrlDrugClass_Code = "";			//管制药品分类;
    public static String  pha_Base_Prnspcform_Flg = "";				//处方打印显示注记;

    //Q_codeview
    public static String q_codeview_Flg = "";                       //,查询类型:SQLCODE,SQL语句List
    public static String q_codeview_Code = "";                      //查询代码;
    public static String q_codeview_Desc = "";                      //查询描述;

    //公版module：如复诊,转阳,入院等
    public static String  sys_Drg_Rtn_Flg=  "1";		  //module返回开关;
    public static String  sys_Drg_Code = "";		      //module代码;
    public static String  sys_Drg_Desc = "";		      //module描述;

    /**
     * The font is built once, during class initialization, as a plain 14-point font. If the named
     * family is not installed, java.awt.Font substitutes a default family instead of throwing, so
     * this line does not fail on such machines.
     */
    public static Font Font_Style=new Font("新宋体",Font.PLAIN, 14);
    public static String sys_Lang = "";
    public static String ICActive_Flg="";
    /**
     * regionCode here defaults to "HIS", whereas Comm_Operator.regionCode defaults to empty. They
     * are distinct fields, and code must read the one it means.
     */
    public static String regionCode ="HIS";//区域代码
    public static String regionName ="";//区域名称


}
