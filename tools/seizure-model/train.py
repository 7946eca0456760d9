#!/usr/bin/env python3
"""Trains the on-phone seizure model once and writes its parameter files (rbfd*.txt) in the form
HomeFragment reads them and HexUtils.to_scaled / predict_svm_rbf use them.

Model: a least-squares SVM with an RBF kernel on standardised features (every training window is a
support vector): decision(x) = b + sum_i alpha_i * exp(-gamma * |sv_i - x|^2), seizure when > 0.
Files: rbfdmean.txt / rbfdscale.txt one value a line (standardisation); rbfdalpha.txt one alpha a line;
rbfdsv.txt one support vector a line, values separated by single spaces; rbfdb.txt the five lines
b, number of support vectors, number of features, index of the movement feature, gamma.

usage (from the worktree root):
  javac -d /tmp/sm stubs/native/cn/com/veltara/cdemo/cdemo/IrealTest.java tools/seizure-model/Windows.java
  java -cp /tmp/sm Windows 1 40 40 20 > /tmp/train.txt; java -cp /tmp/sm Windows 2 100 100 100 > /tmp/check.txt
  python3 tools/seizure-model/train.py /tmp/train.txt /tmp/check.txt stubs/server/params
"""
import os
import sys

import numpy as np

GAMMA = 1.0 / 17
REG = 10.0
MOVEMENT = 13


def load(path):
    rows = np.loadtxt(path)
    return rows[:, 1:], rows[:, 0]


def main():
    train, check, out = sys.argv[1], sys.argv[2], sys.argv[3]
    x, label = load(train)
    mean = x.mean(axis=0)
    scale = x.std(axis=0)
    scale[scale == 0] = 1.0
    xs = (x - mean) / scale
    y = np.where(label > 0, 1.0, -1.0)
    n = len(y)
    kernel = np.exp(-GAMMA * ((xs[:, None, :] - xs[None, :, :]) ** 2).sum(axis=2))
    system = np.zeros((n + 1, n + 1))
    system[0, 1:] = 1
    system[1:, 0] = 1
    system[1:, 1:] = kernel + np.eye(n) / REG
    solution = np.linalg.solve(system, np.concatenate([[0.0], y]))
    b, alpha = solution[0], solution[1:]

    def predict(rows):
        rs = (rows - mean) / scale
        k = np.exp(-GAMMA * ((rs[:, None, :] - xs[None, :, :]) ** 2).sum(axis=2))
        decision = k @ alpha + b
        # the phone only asks the model when the movement feature is non-zero
        return np.where((decision > 0) & (rows[:, MOVEMENT] != 0), 1, 0)

    cx, clabel = load(check)
    for name, rows, labels in (("train", x, label), ("check", cx, clabel)):
        p = predict(rows)
        print(name, "accuracy", (p == labels).mean(), "seizure hits", int(p[labels == 1].sum()), "/",
              int((labels == 1).sum()), "false alarms", int(p[labels == 0].sum()), "/", int((labels == 0).sum()))

    os.makedirs(out, exist_ok=True)
    fmt = lambda v: repr(float(v))
    with open(os.path.join(out, "rbfdmean.txt"), "w") as f:
        f.write("\n".join(fmt(v) for v in mean) + "\n")
    with open(os.path.join(out, "rbfdscale.txt"), "w") as f:
        f.write("\n".join(fmt(v) for v in scale) + "\n")
    with open(os.path.join(out, "rbfdalpha.txt"), "w") as f:
        f.write("\n".join(fmt(v) for v in alpha) + "\n")
    with open(os.path.join(out, "rbfdsv.txt"), "w") as f:
        f.write("\n".join(" ".join(fmt(v) for v in row) for row in xs) + "\n")
    with open(os.path.join(out, "rbfdb.txt"), "w") as f:
        f.write("\n".join([fmt(b), str(n), str(x.shape[1]), str(MOVEMENT), fmt(GAMMA)]) + "\n")


if __name__ == "__main__":
    main()
