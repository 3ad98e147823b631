/*
 * Prepares the offline search engine before native start-up. It loads the native library once,
 * creates the storage folders, and unpacks the bundled res.zip into res780 unless a global.db file
 * is already there. It then builds an InitParam holding the root path, the config XML text, the
 * offline data path and the cross path. initResource runs these steps in order, and loadEngineRes
 * sets global_db_path as a side effect. SGGISBuildConfig holds the shared static state: the
 * isSoLoaded flag and mOfflineDataFilePath.
 */
package com.bririza.offline.search;

import android.content.Context;
import android.text.TextUtils;

import com.renrevan.api.col.os.k;
import com.bririza.config_offsea.SGGISBuildConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AeUtil {

	/**
	 * The config text read from assets must contain this folder name, as checked in initResource.
	 */
	public static final String ROOT_DATA_PATH_NAME = "data_v6";
	public static final String CONFIGNAME = "GNaviConfig.xml";
	public static final String RESZIPNAME = "res.zip";
	public static final String RESZIP_TARGET_DIR_NAME = "res780";
	/**
	 * Set only by loadEngineRes, so it is null before initResource runs or when the first
	 * extraction throws.
	 */
	private static String global_db_path;
	private static final String GLOBAL_DB_NAME = "global.db";

	public static final String OFFLINE_VMAP_AE8 = "map/";
	public static String getGlobalDbPath(){
		return global_db_path;
	}

	public static final String ROOTPATH = "/renrevan/";

	/**
	 * isSoLoaded is set only after a successful load, so a failed load is tried again on the next
	 * call, which then returns false again if it throws.
	 */
	public static boolean loadLib() {
		try {			
			if (!SGGISBuildConfig.isSoLoaded) {
				System.loadLibrary(SGGISBuildConfig.SO_FILENAME);
				SGGISBuildConfig.isSoLoaded = true;
			}
		} catch (Throwable e) {
			k.a(e);
			return false;
		}
		return true;
	}
	
	public static JniProperties.InitParam initResource(Context context) {

		String rootPath = FileUtil.getMapBaseStorage(context);
		String offline_data_path = rootPath + "/" + ROOT_DATA_PATH_NAME + "/";
		
		File rootPathFile = new File(rootPath);
		// mkdir creates only the last folder of the path, and its result is not checked.
		if (!rootPathFile.exists()) {
			rootPathFile.mkdir();
		}
		File sgData = new File(offline_data_path);
		if (!sgData.exists()) {
			sgData.mkdir();
		}

		JniProperties.InitParam initParam = new JniProperties.InitParam();

		// Must run before getGlobalDbPath is useful, since this call is what sets global_db_path.
		loadEngineRes( rootPath,  context);

		byte[] configBytes = FileUtil.readFileContentsFromAssets(context, 
				"offlinesea/" + CONFIGNAME);
		
		initParam.mRootPath = rootPath;
		
		// If the asset cannot be read, mConfigContent keeps InitParam's default.
		if (configBytes != null) {
			try {
				initParam.mConfigContent = new String(configBytes, "utf-8");
				// The throw goes to the catch below, which only prints it, so the text already
				// read stays in mConfigContent and setup goes on.
				if(!initParam.mConfigContent.contains(ROOT_DATA_PATH_NAME)){
					throw new Exception("GNaviConfig.xml \u548c\u6570\u636e\u76ee\u5f55data_v6\u4e0d\u5339\u914d");
				}
				
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Built only when unset, so a preset path or one from an earlier call wins; root "/r"
		// gives "/r/data_v6//map/", which formatFileSeparator turns into "/r/data_v6/map/".
		if (TextUtils.isEmpty(SGGISBuildConfig.mOfflineDataFilePath)) {
			SGGISBuildConfig.mOfflineDataFilePath = offline_data_path + "/"
					+ OFFLINE_VMAP_AE8;
			
			SGGISBuildConfig.mOfflineDataFilePath = formatFileSeparator(SGGISBuildConfig.mOfflineDataFilePath);
		}
		initParam.mOfflineDataPath = SGGISBuildConfig.mOfflineDataFilePath;
		
		initParam.mRootPath = formatFileSeparator(initParam.mRootPath);
		
		initParam.mP3dCrossPath = offline_data_path;
		
		initParam.mP3dCrossPath = formatFileSeparator(initParam.mP3dCrossPath);
		
		k.a(initParam.toString());

		return initParam;
	}
	
	/**
	 * One non-overlapping pass, so "a///b" becomes "a//b"; null is returned unchanged.
	 */
	private static String formatFileSeparator(String targetPath){
		if(targetPath == null){
			return targetPath;
		}
		String path = targetPath.replace("//", "/");
		
		return path;
	}

	/**
	 * 离线搜索数据表 压缩包。
	 * */
	private static final String RESZIP = "offlinesea/res.zip";

	/**
	 * Extracts when the folder was just created or holds no global.db; otherwise it only records
	 * the db path.
	 */
	private static void loadEngineRes(String rootPath, Context context) {
		InputStream is = null;
		File resPath = new File(rootPath, RESZIP_TARGET_DIR_NAME);

		boolean exist = resPath.exists();
		boolean created = false;

		if (exist) {
			// If resPath is a plain file, mkdirs fails and listFiles returns null, so extraction
			// is still attempted.
			exist = resPath.isDirectory();
		}
		if (!exist) {
			created = resPath.mkdirs();
		}

		// This is true when the folder is new, or when no entry name contains global.db.
		boolean secondResult = !created ? !checkEngineRes(resPath) : true;

		if (secondResult) {
			// 文件夹是新建的或者文件夹里面没有期望文件，则直接从zip中解压。

			try {
				is = context.getAssets().open(RESZIP);
				// 解压ZIP文件到预期目录。
				FileUtil.decompress(is, resPath.getAbsolutePath());
				// Reached only after decompress returns, so a failed unzip leaves the old value.
				global_db_path = resPath + "/"+GLOBAL_DB_NAME;
			}  catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			// 资源文件已存在
			global_db_path = resPath + "/"+GLOBAL_DB_NAME;
		}
	}

	/**
	 * 检查离线资源目录中是否已有全球库文件。
	 * */
	private static boolean checkEngineRes(File resResult) {
		// listFiles gives null for a non-directory or an I/O error; contains also matches names
		// such as "global.db.bak".
		File[] files = resResult.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				if (file != null) {
					if(file.getName().contains(GLOBAL_DB_NAME)){
						return true;
					}
				}
			}
		}
		return false;
	}
}
