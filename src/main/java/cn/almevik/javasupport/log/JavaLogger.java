/*
 * Prints log lines to the console, only while JavaSupportSettings.printLogInConsole is on, each
 * headed by a tag naming the caller's class, method and line. Every level runs reloadTagAndMsg,
 * which finds the caller's stack frame, builds the tag and converts the message. The results are
 * kept in the tag and msg fields, which getTag and getMsg read, so calls sharing one instance
 * overwrite each other's values. Logging wrapper classes must be registered through
 * addCurrentStackTraceClass so their frames are skipped. All five levels format and print in the
 * same way.
 */
package cn.almevik.javasupport.log;

import cn.almevik.javasupport.client.JavaSupportSettings;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.ArrayList;

public class JavaLogger implements ILogDefer {
    public static final String TAG_DEFAULT_PREFIX = "ILogger";
    //存放当前有关Log的Class类全名称，其堆栈堆栈往下的一个堆栈元素即为调用的非Log元素
    protected ArrayList<String> mClazzs = new ArrayList<String>();
    private String msg;
    private String tag;
    @Override
    public void logI(String tag, Object msg) {
        if(JavaSupportSettings.printLogInConsole){
            reloadTagAndMsg(tag,msg);
            System.out.println(formatLog(this.tag,this.msg));
        }

    }

    @Override
    public void logD(String tag, Object msg) {
        if(JavaSupportSettings.printLogInConsole){
            reloadTagAndMsg(tag,msg);
            System.out.println(formatLog(this.tag,this.msg));
        }

    }

    @Override
    public void logV(String tag, Object msg) {
        if(JavaSupportSettings.printLogInConsole){
            reloadTagAndMsg(tag,msg);
            System.out.println(formatLog(this.tag,this.msg));
        }

    }

    @Override
    public void logW(String tag, Object msg) {
        if(JavaSupportSettings.printLogInConsole){
            reloadTagAndMsg(tag,msg);
            System.out.println(formatLog(this.tag,this.msg));
        }


    }

    @Override
    public void logE(String tag, Object msg) {
        if(JavaSupportSettings.printLogInConsole){
            reloadTagAndMsg(tag,msg);
            System.out.println(formatLog(this.tag,this.msg));
        }

    }


    protected void reloadTagAndMsg(String tag, Object msg) {
        StackTraceElement ste = getCallerStackTraceElement();
        String nTag = generateTag(tag,ste);
        // A Throwable becomes one tagged line per stack frame, null becomes an empty string, and
        // anything else uses its toString.
        String nMsg=msg instanceof Throwable?toString(nTag,(Throwable)msg):msg!=null?msg.toString():"";
        this.tag=nTag;
        this.msg=nMsg;
    }

    public StackTraceElement getCallerStackTraceElement() {
        StackTraceElement[] stackTraceElements = getCallerStackTraceElements();

        // stays -1 when no logging frame is found, which falls back to the first element
        int stackTraceIndex = -1;
        //right order start from end of the list
        for (int i = stackTraceElements.length - 1; i >= 0; i--) {
            if (
                    mClazzs.contains(stackTraceElements[i].getClassName())
                            && stackTraceElements[i].getMethodName().toUpperCase().contains("LOG")
                    ) {
                stackTraceIndex = i + 1;
                break;
            }
        }
        return (stackTraceIndex >= 0 && stackTraceIndex< stackTraceElements.length) ? getCallerStackTraceElements()[stackTraceIndex] : stackTraceElements[0];
    }

    /**
     * Get the full stack trace of the current thread.
     *
     * @return the array of StackTraceElements of the current thread
     */
    protected final StackTraceElement[] getCallerStackTraceElements() {
        return Thread.currentThread().getStackTrace();
    }


    @Override
    public void addCurrentStackTraceClass(Class clazz) {
        //place where JavaLogger invokes or inherits JavaLogger as parent class
        if (mClazzs != null) {
            String className = clazz.getName();
            // A class registered twice is stored only once.
            if (!mClazzs.contains(className)) {
                mClazzs.add(className);
            }
        }
    }

    private String generateTag(String tagPerfix,StackTraceElement oStackTraceElement) {


        String tag = "%s.%s(Line:%d)"; //占位符
        String callerClazzName = oStackTraceElement.getClassName(); // 获取到类名
        // A name with no dot gives lastIndexOf of -1, so the substring starts at 0 and the whole
        // name is kept.
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, oStackTraceElement.getMethodName(), oStackTraceElement.getLineNumber()); //替换
        if (StringUtils.isNullOrEmpty(tagPerfix)) {
            tag = TAG_DEFAULT_PREFIX+":" + tag;
        }else{
            tag=tagPerfix+":"+tag;
        }

        return tag;
    }

    protected String formatLog(String tag,Object msg){
        String logMsg = "";
        // The log methods pass an already converted String here, so this branch only runs for
        // direct calls from subclasses.
        if (msg instanceof Throwable) {
            String m = StringUtils.getNotNullStr(toString(tag,(Throwable)msg)); //打印异常堆栈信息
            logMsg = "[" + tag + "]" + "-" +  m;
        } else {
            String m = StringUtils.getNotNullStr(msg);
            logMsg = "[" + tag + "]" + "-" +  m;
        }
        return logMsg;
    }

    protected String toString(String tag,Throwable e) {
        StringBuffer sbf = new StringBuffer();
        // A null Throwable yields an empty string; otherwise the first line is e.toString(),
        // followed by one line per frame.
        if (null != e && null != e.getStackTrace()) {
            StackTraceElement[] elements = e.getStackTrace();
            sbf.append("[" + tag + "] - " + e.toString());
            sbf.append("\n");
            for (int i = 0; i < elements.length; i++) {
                sbf.append("[" + tag + "] - " + elements[i]);
                sbf.append("\n");
            }
        }
        return sbf.toString();
    }

    public String getTag(){
        return tag;
    }

    public String getMsg(){
        return msg;
    }
}
