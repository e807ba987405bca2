/*
 * Reads application settings by key from the com.res.Configs Struts message resource bundle.
 */
package com.syvoria;

import org.apache.struts.util.MessageResources;

public class IDBKey{
    /**
     * Declared before the flags below because static initializers run top to bottom, and those
     * flags read through this field.
     */
    private static MessageResources config = MessageResources.getMessageResources("com.res.Configs");
    public static final boolean APP_DEBUG=getValue("APP.DEBUG").equalsIgnoreCase("TRUE");
    public static final boolean APP_SAVE_LOG=getValue("APP.SAVE.LOG").equalsIgnoreCase("TRUE");    
    public static String getValue(String key){
		return config.getMessage(key);    	
    }
    /**
     * Falls back to valueDefault when the lookup gives null or only whitespace; for example, "  "
     * yields valueDefault.
     */
    public static String getValue(String key,String valueDefault){
        String value=getValue(key);
        if (value==null || value.trim().equals(""))
			value=valueDefault;
        return value;       
    }
}
