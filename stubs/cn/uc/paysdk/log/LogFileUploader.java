// Stand-in for the pay SDK's log file uploader.
package cn.uc.paysdk.log;

public interface LogFileUploader {
}
