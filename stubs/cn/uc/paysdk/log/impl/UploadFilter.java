// Stand-in for the pay SDK's upload filter.
package cn.uc.paysdk.log.impl;

public interface UploadFilter {
}
